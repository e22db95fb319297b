/*
 * Mixin invoker interface: casting an InventoryScreen to it lets outside code call
 * getRecipeBookButtonPosition to find where the recipe book button sits.
 */
package net.velverex.mixin;

import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the recipe-book-button position on {@link InventoryScreen}.
 */
@Mixin(InventoryScreen.class)
public interface InventoryScreenAccessor {
    @Invoker("getRecipeBookButtonPosition")
    ScreenPosition velverex$getRecipeBookButtonPosition();
}
