// Stand-in for Minecraft's Registry: values stored by id, in order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();

    public static <T, V extends T> V register(Registry<T> registry, Identifier id, V value) {
        // A repeated id silently replaces the value here, while the game's registry throws on a
        // duplicate.
        registry.byId.put(id, value);
        return value;
    }

    public static <T, V extends T> V register(Registry<T> registry, ResourceKey<T> key, V value) {
        return register(registry, key.identifier(), value);
    }

    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public Identifier getKey(T value) {
        for (Map.Entry<Identifier, T> e : byId.entrySet()) {
            if (e.getValue() == value) {
                return e.getKey();
            }
        }
        return null;
    }
}
