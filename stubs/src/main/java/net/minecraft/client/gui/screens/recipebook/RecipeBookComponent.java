// Stand-in for Minecraft's RecipeBookComponent: shown or hidden.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class RecipeBookComponent<T extends AbstractContainerMenu> {
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void toggleVisibility() {
        visible = !visible;
    }
}
