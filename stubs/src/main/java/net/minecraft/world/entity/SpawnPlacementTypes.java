// Stand-in for Minecraft's SpawnPlacementTypes.
package net.minecraft.world.entity;

public final class SpawnPlacementTypes {
    public static final SpawnPlacementType ON_GROUND = new SpawnPlacementType() {};

    private SpawnPlacementTypes() {}
}
