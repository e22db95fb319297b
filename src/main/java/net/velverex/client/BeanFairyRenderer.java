package net.velverex.client;

import net.velverex.VelveRexConstants;
import net.velverex.beanfairy.BeanFairyEntity;
import net.minecraft.client.model.animal.allay.AllayModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.DyeColor;

/**
 * Renders the {@link BeanFairyEntity} with vanilla's {@link AllayModel}, baked from the vanilla Allay
 * model layer.
 *
 * <p>Texture variation: dyed fairies route to a per-color sprite under
 * {@code textures/entity/bean_fairy_dyed/bean_fairy_<color>.png}; undyed fairies use the default
 * {@code bean_fairy.png}. The color is captured during {@link #extractRenderState} so the same
 * renderer instance can serve every fairy on screen.
 */
public class BeanFairyRenderer extends MobRenderer<BeanFairyEntity, BeanFairyRenderState, AllayModel> {
    private static final Identifier DEFAULT_TEXTURE =
            VelveRexConstants.id("textures/entity/bean_fairy.png");

    public BeanFairyRenderer(EntityRendererProvider.Context context) {
        // 0.3f is the shadow radius passed to MobRenderer.
        super(context, new AllayModel(context.bakeLayer(ModelLayers.ALLAY)), 0.3f);
    }

    @Override
    public BeanFairyRenderState createRenderState() {
        return new BeanFairyRenderState();
    }

    @Override
    public void extractRenderState(BeanFairyEntity entity, BeanFairyRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        // Fills the held-item fields that AllayRenderState inherits from the armed-entity state,
        // using this renderer's item model resolver.
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, this.itemModelResolver, partialTicks);
        // Copied into the state because getTextureLocation receives only the state, never the
        // entity.
        state.color = entity.getColor();
    }

    @Override
    public Identifier getTextureLocation(BeanFairyRenderState state) {
        DyeColor color = state.color;
        if (color == null) return DEFAULT_TEXTURE;
        // Built from the dye's lowercase name, e.g. LIGHT_BLUE gives bean_fairy_light_blue.png, so
        // a file must exist for every dye color.
        return VelveRexConstants.id("textures/entity/bean_fairy_dyed/bean_fairy_" + color.getName() + ".png");
    }
}
