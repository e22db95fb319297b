// Stand-in for Minecraft's AbstractContainerScreen: a centred panel with the menu's slots and item tooltips.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    protected int titleLabelX = 8;
    protected Slot hoveredSlot;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.text(font, title, leftPos + titleLabelX, topPos + 6, 0xFF404040, false);
        hoveredSlot = null;
        // Slots are only drawn and hit-tested here; clicking one moves no items, unlike the game.
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            if (slot.hasItem()) {
                graphics.item(slot.getItem(), x, y);
            }
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                hoveredSlot = slot;
            }
        }
        if (hoveredSlot != null && hoveredSlot.hasItem()) {
            int y = mouseY;
            for (Component line : getTooltipFromContainerItem(hoveredSlot.getItem())) {
                graphics.text(font, line, mouseX + 12, y, line.getStyle().getColor() == null ? -1 : line.getStyle().getColor().ordinal(), true);
                y += 10;
            }
        }
    }

    @Override
    public void extractRenderStateWithTooltipAndSubtitles(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
        extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    protected List<Component> getTooltipFromContainerItem(ItemStack stack) {
        // Only the item's toString here; the game lists the stack's name and its further tooltip
        // lines.
        return List.of(Component.literal(stack.getItem().toString()));
    }
}
