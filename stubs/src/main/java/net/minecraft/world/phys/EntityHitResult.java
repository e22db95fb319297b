// Stand-in for Minecraft's EntityHitResult: the entity that was clicked.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public record EntityHitResult(Entity entity) {
}
