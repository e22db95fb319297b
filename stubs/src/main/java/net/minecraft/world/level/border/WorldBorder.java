// Stand-in for Minecraft's WorldBorder: a centre and a size.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/**
 * setCenter and setSize change only these fields, without the game's listener updates.
 */
public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 59_999_968;

    public void setCenter(double x, double z) {
        this.centerX = x;
        this.centerZ = z;
    }

    public double getCenterX() {
        return centerX;
    }

    public double getCenterZ() {
        return centerZ;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public double getMinX() {
        return centerX - size / 2;
    }

    public double getMaxX() {
        return centerX + size / 2;
    }

    public double getMinZ() {
        return centerZ - size / 2;
    }

    public double getMaxZ() {
        return centerZ + size / 2;
    }

    public boolean isWithinBounds(BlockPos pos) {
        return pos.getX() + 1 > getMinX() && pos.getX() < getMaxX() && pos.getZ() + 1 > getMinZ() && pos.getZ() < getMaxZ();
    }
}
