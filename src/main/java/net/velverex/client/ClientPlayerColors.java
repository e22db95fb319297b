package net.velverex.client;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.velverex.chat.PlayerColorPayload;
import net.minecraft.ChatFormatting;

/**
 * Client-side cache of {@link ChatFormatting} colors keyed by player UUID.
 *
 * <p>Populated by {@link VelveRexClient} when a {@link PlayerColorPayload} arrives. Cache is never
 * pruned.
 *
 * <p>Client-only — never touched server-side.
 */
public final class ClientPlayerColors {
    private static final Map<UUID, ChatFormatting> COLORS = new HashMap<>();

    private ClientPlayerColors() {}

    /**
     * Adds or overwrites entries only; players missing from the payload keep any earlier color.
     */
    public static void merge(PlayerColorPayload payload) {
        for (Map.Entry<UUID, String> entry : payload.colors().entrySet()) {
            try {
                // Uppercased to match enum constant names, e.g. "dark_red" becomes DARK_RED;
                // Locale.ROOT avoids locale-specific case rules.
                COLORS.put(entry.getKey(), ChatFormatting.valueOf(entry.getValue().toUpperCase(Locale.ROOT)));
            } catch (IllegalArgumentException ignored) {
                // Unknown colour name — skip it.
            }
        }
    }

    public static ChatFormatting get(UUID playerId) {
        // Null for a player with no received or recognised color.
        return COLORS.get(playerId);
    }
}
