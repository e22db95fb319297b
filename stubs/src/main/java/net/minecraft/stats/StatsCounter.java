// Stand-in for Minecraft's StatsCounter: a value per statistic, 0 until set.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatsCounter {
    private final Map<Object, Integer> values = new HashMap<>();

    public <T> int getValue(StatType<T> type, T stat) {
        return values.getOrDefault(stat, 0);
    }

    public <T> void setValue(StatType<T> type, T stat, int value) {
        values.put(stat, value);
    }
}
