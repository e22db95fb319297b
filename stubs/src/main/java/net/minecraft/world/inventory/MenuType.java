// Stand-in for Minecraft's MenuType marker.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
