// Stand-in for Minecraft's ModelLayers.
package net.minecraft.client.model.geom;

public final class ModelLayers {
    public static final ModelLayerLocation ALLAY = new ModelLayerLocation("allay");

    private ModelLayers() {}
}
