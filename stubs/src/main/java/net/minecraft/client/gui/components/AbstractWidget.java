// Stand-in for Minecraft's AbstractWidget: a box on screen that a click inside of reaches.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    private int x;
    private int y;
    protected final int width;
    protected final int height;
    private final Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public Component getMessage() {
        return message;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractContents(graphics, mouseX, mouseY, partialTick);
        if (tooltip != null && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height) {
            graphics.text(null, tooltip.message(), mouseX + 12, mouseY - 12, -1, true);
        }
    }

    public abstract void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick);

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Any mouse button clicks here and there is no active or visible flag, unlike the game,
        // which takes only valid buttons (by default the left) on an active, visible widget.
        if (event.x() >= x && event.x() < x + width && event.y() >= y && event.y() < y + height) {
            onClick(event);
            return true;
        }
        return false;
    }

    protected void onClick(MouseButtonEvent event) {
    }
}
