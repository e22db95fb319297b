// Stand-in for Minecraft's ServerLevelAccessor.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface ServerLevelAccessor extends BlockGetter {
    int getMaxLocalRawBrightness(BlockPos pos);
}
