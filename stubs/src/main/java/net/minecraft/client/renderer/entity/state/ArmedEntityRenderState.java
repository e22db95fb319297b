// Stand-in for Minecraft's ArmedEntityRenderState: the held item.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ArmedEntityRenderState extends LivingEntityRenderState {
    public ItemStack mainHandItem = ItemStack.EMPTY;

    public static void extractArmedEntityRenderState(LivingEntity entity, ArmedEntityRenderState state, ItemModelResolver resolver, float partialTick) {
        // Ignores the resolver and partial tick, while the game also resolves the held item's
        // model.
        state.mainHandItem = entity.getItemBySlot(EquipmentSlot.MAINHAND);
    }
}
