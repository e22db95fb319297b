// Stand-in for Minecraft's MobRenderer: render state and texture choice; no drawing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, S extends LivingEntityRenderState, M extends EntityModel<? super S>> {
    protected final M model;
    protected final ItemModelResolver itemModelResolver;

    protected MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        this.model = model;
        this.itemModelResolver = context.itemModelResolver;
    }

    public abstract S createRenderState();

    /**
     * Fills in nothing here, while the game's renderer copies the entity's living state into the
     * render state.
     */
    public void extractRenderState(T entity, S state, float partialTick) {
    }

    public abstract Identifier getTextureLocation(S state);
}
