// Stand-in for Minecraft's AbstractContainerMenu: slots, and moving stacks between slot ranges.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    /**
     * Gives null for a menu built without a type, where the game throws.
     */
    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    /** A PICKUP click with nothing carried: the slot's stack (half of it for the right button) is taken out through the slot and carried. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Ignores clickType and player and never puts a carried stack back, unlike the game.
        Slot slot = slots.get(slotId);
        int count = slot.getItem().getCount();
        if (carried.isEmpty() && count > 0) {
            carried = slot.remove(button == 0 ? count : (count + 1) / 2);
            slot.setChanged();
        }
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** Merges the stack into matching stacks of slots [start, end), then into empty ones. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack in = slot.getItem();
                if (pass == 0 && !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack)) {
                    int take = Math.min(stack.getCount(), in.getMaxStackSize() - in.getCount());
                    if (take > 0) {
                        in.grow(take);
                        stack.shrink(take);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && in.isEmpty()) {
                    // Fills any empty slot with no mayPlace check, unlike the game.
                    slot.set(stack.split(stack.getMaxStackSize()));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
