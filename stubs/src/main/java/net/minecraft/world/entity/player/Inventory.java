// Stand-in for Minecraft's Inventory: 36 slots, hotbar first.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    /** Tops up stacks of the same item, then fills empty slots; what does not fit stays in the stack. */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
                ItemStack in = getItem(i);
                if (pass == 0 && !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack)) {
                    int take = Math.min(stack.getCount(), in.getMaxStackSize() - in.getCount());
                    in.grow(take);
                    stack.shrink(take);
                } else if (pass == 1 && in.isEmpty()) {
                    setItem(i, stack.split(stack.getMaxStackSize()));
                }
            }
        }
        return stack.getCount() < before;
    }
}
