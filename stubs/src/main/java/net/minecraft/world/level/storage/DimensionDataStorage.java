// Stand-in for Minecraft's DimensionDataStorage: one instance per type, saved as JSON through the type's codec.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Keeps each data type as JSON in namespace/path.json under the folder and hands the codec maps,
 * lists, longs, doubles, booleans and strings, unlike the game, which stores compressed NBT. Each
 * id loads on its first request; saveAndJoin writes only dirty data, synchronously, then clears
 * the flag.
 */
public class DimensionDataStorage {
    private final Path folder;
    private final Map<Identifier, SavedData> loaded = new HashMap<>();
    private final Map<Identifier, SavedDataType<?>> types = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    private Path file(Identifier id) {
        return folder.resolve(id.namespace()).resolve(id.path() + ".json");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) loaded.computeIfAbsent(type.id(), id -> {
            types.put(id, type);
            Path file = file(id);
            if (!Files.exists(file)) {
                return type.constructor().get();
            }
            try {
                return type.codec().parse(plain(JsonParser.parseString(Files.readString(file)))).getOrThrow();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void saveAndJoin() {
        loaded.forEach((id, data) -> {
            if (data.isDirty()) {
                Object json = ((SavedDataType<SavedData>) types.get(id)).codec().encodeStart(data).getOrThrow();
                try {
                    Files.createDirectories(file(id).getParent());
                    Files.writeString(file(id), new Gson().toJson(json), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                data.setDirty(false);
            }
        });
    }

    /** JSON to plain Java values; whole numbers stay exact as longs. */
    private static Object plain(JsonElement e) {
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(en -> map.put(en.getKey(), plain(en.getValue())));
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            e.getAsJsonArray().forEach(v -> list.add(plain(v)));
            return list;
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            String text = e.getAsString();
            return text.contains(".") || text.contains("e") ? (Object) e.getAsDouble() : (Object) e.getAsLong();
        }
        return e.getAsJsonPrimitive().isBoolean() ? (Object) e.getAsBoolean() : e.getAsString();
    }
}
