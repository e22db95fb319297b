package net.velverex.revival;

import java.util.List;

import net.velverex.VelveRexMenus;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The shrine's menu: slots 0-8 are the 3x3 grid at the dispenser's positions, then the player's
 * inventory and hotbar as under a dispenser. The required list rides along for the screen.
 */
public class RevivalShrineMenu extends AbstractContainerMenu {
    private static final int SHRINE_SLOTS = 9;

    private final Container container;
    private final List<ItemStack> required;

    /** Client side: the slots are a local copy, the required list comes from the opening data. */
    public RevivalShrineMenu(int syncId, Inventory inventory, List<ItemStack> required) {
        this(syncId, inventory, new SimpleContainer(SHRINE_SLOTS), required);
    }

    public RevivalShrineMenu(int syncId, Inventory inventory, Container container, List<ItemStack> required) {
        super(VelveRexMenus.REVIVAL_SHRINE, syncId);
        this.container = container;
        this.required = required;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                addSlot(new Slot(container, col + row * 3, 62 + col * 18, 17 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    public List<ItemStack> getRequired() {
        return required;
    }

    /** Shift-click: shrine stacks go to the player's inventory, the player's go into the shrine. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved = index < SHRINE_SLOTS
            ? moveItemStackTo(stack, SHRINE_SLOTS, slots.size(), true)
            : moveItemStackTo(stack, 0, SHRINE_SLOTS, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }
}
