// Stand-in for Minecraft's client command packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ServerboundClientCommandPacket(Action action) implements Packet<Object> {
    public enum Action { REQUEST_STATS }
}
