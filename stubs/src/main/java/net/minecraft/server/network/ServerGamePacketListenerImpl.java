// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; keeps the packets sent.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.network.protocol.Packet;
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

    public void send(Packet<?> packet) {
        sent.add(packet);
    }
}
