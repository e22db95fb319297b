// Stand-in for Minecraft's SpawnPlacements: each type's natural spawn rule.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SpawnPlacements {
    private static final Map<EntityType<?>, SpawnPredicate<?>> RULES = new HashMap<>();

    private SpawnPlacements() {}

    private static <T extends Mob> void register(EntityType<T> type, SpawnPlacementType placement,
            Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
        // Keeps only the predicate and drops placement and heightmap; a repeat overwrites, where
        // the game throws.
        RULES.put(type, predicate);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, ServerLevelAccessor level,
            EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        SpawnPredicate<T> rule = (SpawnPredicate<T>) RULES.get(type);
        return rule == null || rule.test(type, level, reason, pos, random);
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random);
    }
}
