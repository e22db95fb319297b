// Stand-in for Minecraft's EntitySpawnReason.
package net.minecraft.world.entity;

public enum EntitySpawnReason { NATURAL, BREEDING, TRIGGERED, SPAWN_ITEM_USE, COMMAND }
