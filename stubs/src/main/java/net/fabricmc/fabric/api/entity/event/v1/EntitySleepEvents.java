// Stand-in for Fabric's EntitySleepEvents: the first problem refuses the sleep.
package net.fabricmc.fabric.api.entity.event.v1;

import java.util.Objects;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public final class EntitySleepEvents {
    public static final Event<AllowSleeping> ALLOW_SLEEPING = new Event<>(l -> (player, pos) -> l.stream()
        .map(c -> c.allowSleep(player, pos)).filter(Objects::nonNull).findFirst().orElse(null));

    private EntitySleepEvents() {}

    public interface AllowSleeping {
        Player.BedSleepingProblem allowSleep(Player player, BlockPos sleepingPos);
    }
}
