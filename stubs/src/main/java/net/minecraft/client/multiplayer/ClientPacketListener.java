// Stand-in for Minecraft's ClientPacketListener: chat to the server, sent packets (client commands reach the server), stats answers, the player list.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAwardStatsPacket;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;

public class ClientPacketListener {
    private final MinecraftServer server;
    private final UUID playerId;
    public final List<Packet<?>> sent = new ArrayList<>();

    public ClientPacketListener(MinecraftServer server, UUID playerId) {
        this.server = server;
        this.playerId = playerId;
    }

    public ServerPlayer serverPlayer() {
        return server.getPlayerList().getPlayer(playerId);
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
        // Only client commands reach the server here; the game sends every packet over the
        // connection.
        if (packet instanceof ServerboundClientCommandPacket command) {
            serverPlayer().connection.handleClientCommand(command);
        }
    }

    /** The server's stats answer fills the client's own copy. */
    public void handleAwardStats(ClientboundAwardStatsPacket packet) {
        packet.stats().forEach((stat, value) -> Minecraft.getInstance().player.getStats().setValue(Stats.CUSTOM, (Identifier) stat, value));
    }

    public void sendChat(String text) {
        server.getPlayerList().broadcastChatMessage(serverPlayer(), text);
    }

    public PlayerInfo getPlayerInfo(UUID id) {
        // Read live from the server here; the game's client list comes from player-info packets.
        ServerPlayer player = server.getPlayerList().getPlayer(id);
        return player == null ? null : new PlayerInfo(player.getGameProfile());
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return server.getPlayerList().getPlayers().stream().map(p -> new PlayerInfo(p.getGameProfile())).toList();
    }
}
