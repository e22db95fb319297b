// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; keeps the packets sent, answers REQUEST_STATS.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAwardStatsPacket;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl implements PacketSender {
    public final ServerPlayer player;
    public final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /** The stats answer reaches the client when this is the local client's player. */
    public void send(Packet<?> packet) {
        sent.add(packet);
        if (packet instanceof ClientboundAwardStatsPacket stats && player.isLocalPlayer()) {
            Minecraft.getInstance().player.connection.handleAwardStats(stats);
        }
    }

    /** REQUEST_STATS, the only action here: the server answers with the player's stats. */
    public void handleClientCommand(ServerboundClientCommandPacket packet) {
        player.getStats().sendStats(player);
    }
}
