// Stand-in for Minecraft's EntityDataAccessor: an id into an entity's synced data.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id) {
}
