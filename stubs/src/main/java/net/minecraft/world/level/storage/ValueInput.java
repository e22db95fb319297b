// Stand-in for Minecraft's ValueInput: reads a block entity's saved values.
package net.minecraft.world.level.storage;

import java.util.Map;

public record ValueInput(Map<String, Object> values) {
    public boolean getBooleanOr(String key, boolean fallback) {
        return values.get(key) instanceof Boolean b ? b : fallback;
    }
}
