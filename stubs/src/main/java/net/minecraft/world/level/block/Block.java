// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * One state per block, with no block properties.
 */
public class Block extends BlockBehaviour {
    public static final int UPDATE_ALL = 3;
    private final BlockState defaultState = new BlockState(this);

    public Block(boolean solid, boolean fluid, float destroyTime) {
        super(solid, fluid, destroyTime);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
