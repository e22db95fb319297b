// Stand-in for Minecraft's stats packet: the server's answer to REQUEST_STATS, a value per statistic.
package net.minecraft.network.protocol.game;

import java.util.Map;

import net.minecraft.network.protocol.Packet;

public record ClientboundAwardStatsPacket(Map<Object, Integer> stats) implements Packet<Object> {
}
