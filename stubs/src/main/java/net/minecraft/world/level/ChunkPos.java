// Stand-in for Minecraft's ChunkPos: a 16x16 column.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public record ChunkPos(int x, int z) {
    public static ChunkPos containing(BlockPos pos) {
        return new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public int getMinBlockX() {
        return x << 4;
    }

    public int getMaxBlockX() {
        return (x << 4) + 15;
    }

    public int getMinBlockZ() {
        return z << 4;
    }

    public int getMaxBlockZ() {
        return (z << 4) + 15;
    }
}
