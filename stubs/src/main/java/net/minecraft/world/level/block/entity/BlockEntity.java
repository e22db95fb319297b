// Stand-in for Minecraft's BlockEntity: saves and loads its own values.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * setChanged does nothing here, unlike the game, which marks the chunk for saving.
 */
public class BlockEntity {
    private final BlockPos pos;

    public BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    protected void saveAdditional(ValueOutput output) {
    }

    protected void loadAdditional(ValueInput input) {
    }

    public ValueOutput saveCustomOnly() {
        ValueOutput output = new ValueOutput();
        saveAdditional(output);
        return output;
    }

    public void loadCustomOnly(ValueInput input) {
        loadAdditional(input);
    }

    public void applyComponentsFromItemStack(ItemStack stack) {
    }

    public void setChanged() {
    }

    public Packet<?> getUpdatePacket() {
        return null;
    }
}
