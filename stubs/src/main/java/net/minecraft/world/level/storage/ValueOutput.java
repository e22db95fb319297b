// Stand-in for Minecraft's ValueOutput: a block entity's saved values.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

public class ValueOutput {
    public final Map<String, Object> values = new HashMap<>();

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }
}
