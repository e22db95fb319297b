// Stand-in for Minecraft's SpawnPlacementType marker.
package net.minecraft.world.entity;

public interface SpawnPlacementType {
}
