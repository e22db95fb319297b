// Stand-in for Fabric Loader: reads each fabric.mod.json on the class path and runs its entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoaderImpl {
    private static boolean launched;

    private FabricLoaderImpl() {
    }

    public static synchronized void launch() {
        if (launched) {
            return;
        }
        launched = true;
        List<JsonObject> mods = mods();
        for (JsonObject mod : mods) {
            for (String name : strings(mod.getAsJsonObject("entrypoints"), "main", "value")) {
                ((ModInitializer) create(name)).onInitialize();
            }
        }
        // Client entrypoints always run here, unlike Fabric Loader, which runs them only in a
        // client environment.
        for (JsonObject mod : mods) {
            for (String name : strings(mod.getAsJsonObject("entrypoints"), "client", "value")) {
                ((ClientModInitializer) create(name)).onInitializeClient();
            }
        }
    }

    static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot read fabric.mod.json", e);
        }
        return mods;
    }

    // Entries of a list that are strings, or objects carrying the name under objectKey.
    static List<String> strings(JsonObject parent, String key, String objectKey) {
        List<String> out = new ArrayList<>();
        if (parent != null && parent.has(key)) {
            for (JsonElement e : parent.getAsJsonArray(key)) {
                out.add(e.isJsonObject() ? e.getAsJsonObject().get(objectKey).getAsString() : e.getAsString());
            }
        }
        return out;
    }

    private static Object create(String name) {
        try {
            // Only a class name with an accessible no-argument constructor works here, unlike
            // Fabric, which also accepts entrypoints naming a field or method after "::".
            return Class.forName(name, true, ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create entrypoint " + name, e);
        }
    }
}
