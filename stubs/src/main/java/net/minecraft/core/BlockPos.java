// Stand-in for Minecraft's BlockPos: integer block coordinates, saved as three ints.
package net.minecraft.core;

import java.util.List;

import com.mojang.serialization.Codec;

public class BlockPos {
    /**
     * A list shorter than three ints throws here, while the game's codec reports a decode error.
     */
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf().xmap(
        l -> new BlockPos(l.get(0), l.get(1), l.get(2)), p -> List.of(p.x, p.y, p.z));

    protected int x;
    protected int y;
    protected int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos below() {
        return new BlockPos(x, y - 1, z);
    }

    public BlockPos immutable() {
        return new BlockPos(x, y, z);
    }

    public MutableBlockPos mutable() {
        return new MutableBlockPos(x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos move(int dx, int dy, int dz) {
            x += dx;
            y += dy;
            z += dz;
            return this;
        }
    }
}
