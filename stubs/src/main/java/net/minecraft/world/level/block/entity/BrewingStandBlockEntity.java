// Stand-in for Minecraft's BrewingStandBlockEntity: slots 0-2 potions, 3 the ingredient.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;

/**
 * Slots 0 to 2 accept any stack of one item, not only bottles as in the game, and no slot takes
 * fuel.
 */
public class BrewingStandBlockEntity extends BlockEntity {
    public BrewingStandBlockEntity(BlockPos pos) {
        super(pos);
    }

    public boolean canPlaceItem(int slot, ItemStack stack) {
        return slot == 3 ? Level.POTION_BREWING.isIngredient(stack) : slot < 3 && stack.getCount() <= 1;
    }

    public static boolean isBrewable(PotionBrewing brewing, NonNullList<ItemStack> items) {
        ItemStack ingredient = items.get(3);
        for (int i = 0; i < 3; i++) {
            if (brewing.hasMix(items.get(i), ingredient)) {
                return true;
            }
        }
        return false;
    }

    public static void doBrew(Level level, BlockPos pos, NonNullList<ItemStack> items) {
        ItemStack ingredient = items.get(3);
        for (int i = 0; i < 3; i++) {
            items.set(i, Level.POTION_BREWING.mix(ingredient, items.get(i)));
        }
        ingredient.shrink(1);
        level.levelEvent(1035, pos, 0);
    }
}
