// Stand-in for Fabric's ServerMessageEvents.
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public final class ServerMessageEvents {
    public static final Event<GameMessage> GAME_MESSAGE = new Event<>(l -> (s, m, o) -> l.forEach(c -> c.onGameMessage(s, m, o)));

    private ServerMessageEvents() {}

    public interface GameMessage {
        void onGameMessage(MinecraftServer server, Component message, boolean overlay);
    }
}
