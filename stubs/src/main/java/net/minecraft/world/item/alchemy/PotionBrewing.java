// Stand-in for Minecraft's PotionBrewing: only nether wart on a water bottle, into awkward.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Brews only nether wart on a water bottle into awkward, unlike the game's full table of
 * ingredients and mixes.
 */
public class PotionBrewing {
    public boolean isIngredient(ItemStack stack) {
        return stack.is(Items.NETHER_WART);
    }

    public boolean hasMix(ItemStack potion, ItemStack ingredient) {
        return ingredient.is(Items.NETHER_WART) && potion.is(Items.POTION)
            && potion.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).is(Potions.WATER);
    }

    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        if (!hasMix(potion, ingredient)) {
            return potion;
        }
        ItemStack result = potion.copy();
        result.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.AWKWARD));
        return result;
    }
}
