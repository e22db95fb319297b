// Stand-in for Minecraft's StatType marker.
package net.minecraft.stats;

public class StatType<T> {
}
