// Stand-in for Minecraft's BlockState: one default state per block.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState extends BlockBehaviour.BlockStateBase {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    @Override
    public Block getBlock() {
        return block;
    }
}
