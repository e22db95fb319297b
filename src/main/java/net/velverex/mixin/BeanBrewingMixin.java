/*
 * Three hooks on the brewing stand work together. canPlaceItem lets a bean into the ingredient
 * slot, isBrewable reports a brew as possible when isBeanBrew holds, and doBrew runs the bean
 * conversion in place of vanilla's logic under that same condition. Indices 0 to 2 are the bottle
 * slots. Every other brew falls through to vanilla unchanged.
 */
package net.velverex.mixin;

import net.velverex.VelveRexItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets {@link VelveRexItems#BEAN} go into the brewing stand's ingredient
 * slot and brew awkward potions into {@link VelveRexItems#CANNED_BEANS}.
 * The bean brew replaces vanilla's {@code doBrew} entirely: it converts the
 * awkward potions, consumes one bean and plays the brew event itself.
 */
@Mixin(BrewingStandBlockEntity.class)
public abstract class BeanBrewingMixin {
    /**
     * Index of the ingredient slot in the stand's item list. The loops below treat indices 0 to 2
     * as the bottles.
     */
    private static final int INGREDIENT_SLOT = 3;

    @Inject(method = "canPlaceItem", at = @At("HEAD"), cancellable = true)
    private void velverex$allowBeanIngredientSlot(int slot, ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // Other items and slots fall through to vanilla's check, so this only widens what the slot
        // accepts.
        if (slot == INGREDIENT_SLOT && stack.getItem() == VelveRexItems.BEAN) {
            cir.setReturnValue(true);
            cir.cancel();
        }
    }

    @Inject(method = "isBrewable", at = @At("HEAD"), cancellable = true)
    private static void velverex$allowBeanBrew(PotionBrewing brewing, NonNullList<ItemStack> items, CallbackInfoReturnable<Boolean> cir) {
        if (isBeanBrew(items)) {
            cir.setReturnValue(true);
            cir.cancel();
        }
    }

    @Inject(method = "doBrew", at = @At("HEAD"), cancellable = true)
    private static void velverex$doBeanBrew(Level level, BlockPos pos, NonNullList<ItemStack> items, CallbackInfo ci) {
        // Returning without cancelling leaves vanilla's doBrew to handle every brew that isn't a
        // bean brew.
        if (!isBeanBrew(items)) {
            return;
        }

        // Only awkward potions are replaced. For example, bottles of water, awkward, awkward
        // become water, canned beans, canned beans.
        for (int i = 0; i < 3; i++) {
            if (isAwkwardPotion(items.get(i))) {
                items.set(i, new ItemStack(VelveRexItems.CANNED_BEANS));
            }
        }

        ItemStack ingredient = items.get(INGREDIENT_SLOT);
        // shrink takes one bean. A single bean leaves an empty stack, and that stack is written
        // back into the slot.
        ingredient.shrink(1);
        items.set(INGREDIENT_SLOT, ingredient);

        // 1035 = BREWING_STAND_BREW, mirroring vanilla's own doBrew.
        level.levelEvent(1035, pos, 0);

        // Cancelling skips vanilla's doBrew, which would otherwise apply its own brewing to the
        // same items.
        ci.cancel();
    }

    private static boolean isBeanBrew(NonNullList<ItemStack> items) {
        if (items.get(INGREDIENT_SLOT).getItem() != VelveRexItems.BEAN) {
            return false;
        }
        for (int i = 0; i < 3; i++) {
            if (isAwkwardPotion(items.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAwkwardPotion(ItemStack stack) {
        return stack.getItem() == Items.POTION
                && stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).is(Potions.AWKWARD);
    }
}
