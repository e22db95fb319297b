// Stand-in for Minecraft's StatsCounter: a value per statistic, 0 until set.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.protocol.game.ClientboundAwardStatsPacket;
import net.minecraft.server.level.ServerPlayer;

public class StatsCounter {
    private final Map<Object, Integer> values = new HashMap<>();

    public <T> int getValue(StatType<T> type, T stat) {
        return values.getOrDefault(stat, 0);
    }

    public <T> void setValue(StatType<T> type, T stat, int value) {
        values.put(stat, value);
    }

    /** The server's answer to REQUEST_STATS: the player's values go to their client. */
    public void sendStats(ServerPlayer player) {
        player.connection.send(new ClientboundAwardStatsPacket(Map.copyOf(values)));
    }
}
