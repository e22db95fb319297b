// Stand-in for Fabric's ServerPlayConnectionEvents.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(l -> (h, p, s) -> l.forEach(c -> c.onPlayReady(h, p, s)));
    public static final Event<Disconnect> DISCONNECT = new Event<>(l -> (h, s) -> l.forEach(c -> c.onPlayDisconnect(h, s)));

    private ServerPlayConnectionEvents() {}

    public interface Join {
        void onPlayReady(ServerGamePacketListenerImpl handler, PacketSender sender, MinecraftServer server);
    }

    public interface Disconnect {
        void onPlayDisconnect(ServerGamePacketListenerImpl handler, MinecraftServer server);
    }
}
