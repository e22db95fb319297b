// Stand-in for Minecraft's RecipeBookComponent: shown or hidden, and where it puts the screen beside it.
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

    /** The screen's left edge: beside the open book (147 px wide) when the screen is wide enough, else centred. */
    public int updateScreenPosition(int width, int imageWidth) {
        return visible && width >= 379 ? 177 + (width - imageWidth - 200) / 2 : (width - imageWidth) / 2;
    }
}
