// Stand-in for Minecraft's EntityDataSerializer marker.
package net.minecraft.network.syncher;

public final class EntityDataSerializer<T> {
}
