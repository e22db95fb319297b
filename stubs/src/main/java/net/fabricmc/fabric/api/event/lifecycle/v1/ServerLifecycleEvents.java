// Stand-in for Fabric's ServerLifecycleEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerStarted> SERVER_STARTED = new Event<>(l -> s -> l.forEach(c -> c.onServerStarted(s)));

    private ServerLifecycleEvents() {}

    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }
}
