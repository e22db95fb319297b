// Stand-in for Minecraft's TeleportTransition: where a player goes.
package net.minecraft.world.level.portal;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * Holds no rotation, motion or exact position.
 */
public record TeleportTransition(ServerLevel newLevel, BlockPos pos, PostTransition postTransition) {
    public static final PostTransition DO_NOTHING = entity -> {};

    public interface PostTransition {
        void onTransition(Entity entity);
    }
}
