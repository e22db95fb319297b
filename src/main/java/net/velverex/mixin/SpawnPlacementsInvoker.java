/*
 * Invoker interface exposing SpawnPlacements.register, so outside code can give a mob type its
 * placement, heightmap and spawn predicate.
 */
package net.velverex.mixin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(SpawnPlacements.class)
public interface SpawnPlacementsInvoker {
	@Invoker("register")
	static <T extends Mob> void velverex$register(
			EntityType<T> entityType,
			SpawnPlacementType placementType,
			Heightmap.Types heightmapType,
			SpawnPlacements.SpawnPredicate<T> predicate) {
		// Mixin replaces this body with a call to the real register. Reaching the throw means the
		// invoker was not applied.
		throw new AssertionError("Mixin injection failed");
	}
}
