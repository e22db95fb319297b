// Stand-in for Minecraft's ServerAdvancementManager: reads data/<ns>/advancement/<path>.json from the class path.
package net.minecraft.server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> loaded = new HashMap<>();

    public AdvancementHolder get(Identifier id) {
        return loaded.computeIfAbsent(id, key -> {
            String path = "data/" + key.namespace() + "/advancement/" + key.path() + ".json";
            try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
                if (in == null) {
                    return null;
                }
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                // Only the criteria names are kept; the game's holder carries the whole
                // advancement.
                return new AdvancementHolder(key, json.getAsJsonObject("criteria").keySet());
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }
}
