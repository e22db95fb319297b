// Stand-in for Fabric's ServerPlayerEvents.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayerEvents {
    public static final Event<AfterRespawn> AFTER_RESPAWN = new Event<>(l -> (o, n, a) -> l.forEach(c -> c.afterRespawn(o, n, a)));

    private ServerPlayerEvents() {}

    public interface AfterRespawn {
        void afterRespawn(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive);
    }
}
