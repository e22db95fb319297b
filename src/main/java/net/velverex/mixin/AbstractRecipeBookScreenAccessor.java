/*
 * Mixin accessor interface: casting a recipe book screen to it lets outside code read the screen's
 * recipe book component.
 */
package net.velverex.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the {@code recipeBookComponent} field on {@link
 * AbstractRecipeBookScreen}.
 */
@Mixin(AbstractRecipeBookScreen.class)
public interface AbstractRecipeBookScreenAccessor {
    @Accessor("recipeBookComponent")
    RecipeBookComponent<?> velverex$getRecipeBookComponent();
}
