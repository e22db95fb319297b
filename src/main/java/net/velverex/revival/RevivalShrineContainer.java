package net.velverex.revival;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The shrine's nine slots, backed by the RevivalShrineData entry at its position, so every player
 * at one shrine sees the same slots. Each change is stored and may complete the shrine.
 */
public class RevivalShrineContainer implements Container {
    private static final int SIZE = 9;

    private final ServerLevel level;
    private final BlockPos pos;

    public RevivalShrineContainer(ServerLevel level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    private List<ItemStack> deposited() {
        RevivalShrineData.ShrineEntry entry = RevivalShrineData.get(level).getEntry(pos);
        return entry == null ? List.of() : entry.deposited();
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    public boolean isEmpty() {
        return deposited().stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        List<ItemStack> deposited = deposited();
        return slot < deposited.size() ? deposited.get(slot) : ItemStack.EMPTY;
    }

    /** Takes up to amount out of the slot and stores the rest; taking out never completes a shrine. */
    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack rest = getItem(slot).copy();
        ItemStack taken = rest.split(amount);
        setItem(slot, rest.isEmpty() ? ItemStack.EMPTY : rest);
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack taken = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return taken;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        List<ItemStack> deposited = new ArrayList<>(deposited());
        if (slot < deposited.size()) {
            deposited.set(slot, stack);
            RevivalShrineData.get(level).updateDeposited(pos, deposited);
        }
    }

    @Override
    public void setChanged() {
        // Stacks can change in place (a count shrinking), so the slots are stored again before
        // the completion check.
        RevivalShrineData data = RevivalShrineData.get(level);
        if (data.hasShrineAt(pos)) {
            data.updateDeposited(pos, new ArrayList<>(deposited()));
            RevivalShrineModule.tryComplete(level, pos);
        }
    }

    @Override
    public void clearContent() {
        for (int i = 0; i < SIZE; i++) {
            setItem(i, ItemStack.EMPTY);
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return RevivalShrineData.get(level).hasShrineAt(pos);
    }
}
