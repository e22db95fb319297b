// Stand-in for Minecraft's Options: the inventory key.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping keyInventory = new KeyMapping(GLFW.GLFW_KEY_E);
}
