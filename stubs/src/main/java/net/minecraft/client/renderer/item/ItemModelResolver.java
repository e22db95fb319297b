// Stand-in for Minecraft's ItemModelResolver marker.
package net.minecraft.client.renderer.item;

public class ItemModelResolver {
}
