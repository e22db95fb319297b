// Stand-in for Minecraft's EntityRendererProvider: builds a renderer from a context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    MobRenderer<?, ?, ?> create(Context context);

    class Context {
        public final ItemModelResolver itemModelResolver = new ItemModelResolver();

        public ModelPart bakeLayer(ModelLayerLocation layer) {
            // Returns a new part for any layer, while the game bakes that layer's registered
            // model.
            return new ModelPart(layer);
        }
    }
}
