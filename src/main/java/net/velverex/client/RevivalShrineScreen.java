package net.velverex.client;

import java.util.ArrayList;
import java.util.List;

import net.velverex.revival.RevivalShrineMenu;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Client screen for the revival shrine. Reuses dispenser.png for chrome (3x3 grid layout).
 *
 * <p>Each required slot gets a flat tint at {@code leftPos + 62 + col*18, topPos + 17 + row*18},
 * green when the shrine's 9 slots hold enough of the required item and red otherwise. Empty slots also
 * show a ghost of the required item. Tooltip on hover appends "Need: <have> / <required>".
 */
public class RevivalShrineScreen extends AbstractContainerScreen<RevivalShrineMenu> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/dispenser.png");
    /**
     * Top-left of the 3x3 slot grid in dispenser.png, in pixels from leftPos and topPos.
     */
    private static final int GRID_X = 62;
    private static final int GRID_Y = 17;

    /**
     * ARGB with alpha 0x77 (about 47% opaque), so the slot and its item stay visible under the
     * tint.
     */
    private static final int NEEDED_TINT = 0x77_FF_00_00;
    private static final int FULFILLED_TINT = 0x77_00_FF_00;

    public RevivalShrineScreen(RevivalShrineMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        // Centers the title over the image width.
        this.titleLabelX = (this.imageWidth - this.font.width(this.title)) / 2;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        super.extractBackground(graphics, mouseX, mouseY, partialTicks);
        // 256, 256 is the texture sheet size; only the imageWidth by imageHeight region from the
        // sheet origin is drawn.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, this.leftPos, this.topPos, 0.0f, 0.0f, this.imageWidth, this.imageHeight, 256, 256);
        renderGhosts(graphics);
    }

    private void renderGhosts(GuiGraphicsExtractor graphics) {
        List<ItemStack> required = this.menu.getRequired();
        // Capped at 9 because the grid has 9 cells; requirements past the ninth are not drawn.
        for (int i = 0; i < required.size() && i < 9; i++) {
            ItemStack want = required.get(i);
            int have = countHeld(want.getItem());
            // The count covers all 9 shrine slots, so a requirement is met wherever in the grid
            // the item sits.
            boolean fulfilled = have >= want.getCount();
            // The slot's item position, inside its 18px cell; e.g. i=4 is column 1, row 1, giving
            // x = leftPos + 80 and y = topPos + 35.
            int x = this.leftPos + GRID_X + (i % 3) * 18;
            int y = this.topPos + GRID_Y + (i / 3) * 18;
            // The tint spans the whole 18x18 cell, starting one pixel up and left of the item
            // position.
            graphics.fill(x - 1, y - 1, x + 17, y + 17, fulfilled ? FULFILLED_TINT : NEEDED_TINT);
            // The ghost is drawn only on empty slots, so it never covers a real item.
            if (!this.menu.getSlot(i).hasItem()) {
                graphics.fakeItem(want, x, y);
            }
        }
    }

    @Override
    protected List<Component> getTooltipFromContainerItem(ItemStack stack) {
        List<Component> lines = new ArrayList<>(super.getTooltipFromContainerItem(stack));
        List<ItemStack> required = this.menu.getRequired();
        Slot hovered = this.hoveredSlot;
        // Only slots whose menu index has a matching requirement get the "Need" line.
        if (hovered != null && hovered.index < required.size()) {
            ItemStack want = required.get(hovered.index);
            int have = countHeld(want.getItem());
            ChatFormatting color = have >= want.getCount() ? ChatFormatting.GREEN : ChatFormatting.RED;
            lines.add(Component.literal("Need: " + have + " / " + want.getCount()).withStyle(color));
        }
        return lines;
    }

    private int countHeld(Item item) {
        int total = 0;
        // Menu slots 0-8 are summed as the shrine grid, matching the indices renderGhosts tints.
        for (int i = 0; i < 9; i++) {
            ItemStack s = this.menu.getSlot(i).getItem();
            if (s.getItem() == item) total += s.getCount();
        }
        return total;
    }
}
