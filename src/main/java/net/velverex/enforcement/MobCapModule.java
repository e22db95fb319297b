package net.velverex.enforcement;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;

/**
 * Limits Iron Golems and common passive animals per chunk on top of
 * vanilla's broad spawn caps. The check runs whenever such an entity is
 * loaded into a server level.
 */
public final class MobCapModule {

    /** Max Iron Golems per chunk. */
    private static final int MAX_IRON_GOLEMS_PER_CHUNK = 1;

    /** Max of each capped passive animal type per chunk. */
    private static final int MAX_PASSIVE_MOBS_PER_CHUNK = 8;

    /**
     * Types are matched with isInstance, so subclasses of these also count as capped.
     */
    private static final Set<Class<? extends Animal>> CAPPED_PASSIVE_TYPES = Set.of(
            Cow.class, Sheep.class, Pig.class, Chicken.class);

    private MobCapModule() {
    }

    public static void init() {
        ServerEntityEvents.ENTITY_LOAD.register(MobCapModule::onEntityLoad);
    }

    /**
     * ENTITY_LOAD also fires when saved entities load with their chunk. Entities over the cap are
     * then discarded one by one as they load.
     */
    private static void onEntityLoad(Entity entity, ServerLevel level) {
        if (entity instanceof IronGolem) {
            enforceCap(entity, level, IronGolem.class, MAX_IRON_GOLEMS_PER_CHUNK);
        } else if (isCappedPassive(entity)) {
            // The runtime class is the unit counted, so each animal type has its own cap: 8 cows
            // and 8 sheep can share a chunk.
            enforceCap(entity, level, entity.getClass(), MAX_PASSIVE_MOBS_PER_CHUNK);
        }
    }

    private static boolean isCappedPassive(Entity entity) {
        for (Class<? extends Animal> type : CAPPED_PASSIVE_TYPES) {
            if (type.isInstance(entity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Enforce a per-chunk cap by discarding the entity that just arrived once
     * the count of {@code type} in its chunk exceeds the limit.
     */
    private static void enforceCap(Entity newEntity, ServerLevel level, Class<? extends Entity> type, int limit) {
        // The box covers the whole chunk column. For chunk x=2, blocks 32..47 give a box from 32
        // to 48, so the +1 covers the last block's full width.
        ChunkPos chunkPos = ChunkPos.containing(newEntity.blockPosition());
        AABB chunkBox = new AABB(
                chunkPos.getMinBlockX(), level.getMinY(), chunkPos.getMinBlockZ(),
                chunkPos.getMaxBlockX() + 1, level.getMaxY(), chunkPos.getMaxBlockZ() + 1);

        // The predicate accepts every entity, so babies and named animals count toward the cap
        // too.
        List<? extends Entity> existing = level.getEntitiesOfClass(
                type,
                chunkBox,
                e -> true);

        // The new entity is already in the list — if the count now exceeds
        // the limit, remove it.
        if (existing.size() > limit) {
            // Only the arriving entity is removed. With a limit of 1, a second golem is discarded
            // as soon as it loads.
            newEntity.discard();
        }
    }
}
