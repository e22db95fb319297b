// Stand-in for Minecraft's FluidState: empty or not.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {
}
