// Stand-in for Minecraft's Button: pressing it runs its action.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Button extends AbstractWidget {
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    protected void onClick(MouseButtonEvent event) {
        // Only clicks press it here; the game's buttons also take Enter or Space when focused.
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
