package net.velverex.chat;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Wiring for the per-player color naming system.
 *
 * <ul>
 *   <li>Registers the S2C color-sync and feed-broadcast payloads + the
 *       server-side {@code /color <name>} command.</li>
 *   <li>On command use: persists the choice on the overworld's
 *       {@link PlayerColorData}, then sends the change to every
 *       connected player.</li>
 *   <li>On every player join: replays the full color map so the joiner sees
 *       everyone else's colors immediately.</li>
 *   <li>On every system message the server broadcasts outside the action
 *       bar: sends it to every connected player as a
 *       {@link FeedBroadcastPayload} for the feed.</li>
 * </ul>
 */
public final class ChatColorModule {

    private ChatColorModule() {}

    /**
     * Registers payload types, the {@code /color} command, the join
     * handler that replays the color map, and the feed relay of broadcasts.
     */
    public static void init() {
        // Both payloads are server-to-client. Types must be registered before any send.
        PayloadTypeRegistry.clientboundPlay().register(
            PlayerColorPayload.TYPE, PlayerColorPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(
            FeedBroadcastPayload.TYPE, FeedBroadcastPayload.CODEC);

        CommandRegistrationCallback.EVENT.register(
            (dispatcher, registryAccess, environment) ->
                ColorCommand.register(dispatcher));

        // Nothing is sent when no one has picked a color.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            Map<UUID, String> map = PlayerColorData.get(overworld(server)).all();
            if (!map.isEmpty()) {
                // A copy, because the saved map is live and later /color changes would otherwise
                // alter it.
                ServerPlayNetworking.send(handler.player, new PlayerColorPayload(Map.copyOf(map)));
            }
        });

        // Broadcast system messages also go to every player's feed; action-bar overlays do not.
        ServerMessageEvents.GAME_MESSAGE.register((server, message, overlay) -> {
            if (!overlay) {
                for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                    ServerPlayNetworking.send(p, new FeedBroadcastPayload(message));
                }
            }
        });
    }

    /**
     * Stores a player's color, persists it to the save data, and fans it out
     * to all connected players.
     *
     * @param player the player whose color is changing
     * @param color  the new color
     */
    static void setColor(ServerPlayer player, ChatFormatting color) {
        // Root locale keeps names locale-independent, e.g. DARK_AQUA becomes "dark_aqua".
        String name = color.name().toLowerCase(Locale.ROOT);
        // Always the overworld, so one map serves every dimension.
        PlayerColorData.get(overworld(player.level().getServer())).setColor(player.getUUID(), name);
        PlayerColorPayload payload = new PlayerColorPayload(Map.of(player.getUUID(), name));
        // The sender is included, so their own client also learns the new color.
        for (ServerPlayer p : player.level().getServer().getPlayerList().getPlayers()) {
            ServerPlayNetworking.send(p, payload);
        }
    }

    private static ServerLevel overworld(MinecraftServer server) {
        return server.overworld();
    }
}
