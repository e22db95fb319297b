/*
 * Makes the brewing registry's ingredient check accept the bean by returning true at the start of
 * the method. Every other stack is left to vanilla's check. This pairs with the brewing stand
 * hooks that brew a bean with awkward potions.
 */
package net.velverex.mixin;

import net.velverex.VelveRexItems;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PotionBrewing.class)
public abstract class BeanIngredientMixin {
    /**
     * Reports {@link VelveRexItems#BEAN} as a valid brewing ingredient.
     */
    @Inject(method = "isIngredient", at = @At("HEAD"), cancellable = true)
    private void velverex$allowBeanIngredient(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (stack.getItem() == VelveRexItems.BEAN) {
            cir.setReturnValue(true);
            cir.cancel();
        }
    }
}
