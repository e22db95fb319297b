// Stand-in for Minecraft's AllayModel.
package net.minecraft.client.model.animal.allay;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AllayRenderState;

public class AllayModel extends EntityModel<AllayRenderState> {
    /**
     * Keeps only the root; the game's model animates its parts.
     */
    public AllayModel(ModelPart root) {
        super(root);
    }
}
