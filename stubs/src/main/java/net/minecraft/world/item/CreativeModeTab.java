// Stand-in for Minecraft's CreativeModeTab marker.
package net.minecraft.world.item;

public class CreativeModeTab {
}
