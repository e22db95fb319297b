package net.velverex.client;

import net.minecraft.client.renderer.entity.state.AllayRenderState;
import net.minecraft.world.item.DyeColor;

/**
 * Render state for {@link BeanFairyRenderer}. Extends {@link AllayRenderState} so the vanilla
 * AllayModel can animate flight/idle, and adds {@link #color} so the renderer can pick a per-color
 * texture variant when the fairy is dyed.
 */
public class BeanFairyRenderState extends AllayRenderState {
    /**
     * Null selects the default texture in BeanFairyRenderer.getTextureLocation; any non-null dye
     * selects that dye's variant.
     */
    public DyeColor color;
}
