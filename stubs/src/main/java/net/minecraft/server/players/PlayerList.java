// Stand-in for Minecraft's PlayerList: joins, leaves, respawns and broadcasts.
package net.minecraft.server.players;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, StatsCounter> stats = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return List.copyOf(players);
    }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getScoreboardName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** A player's stats belong to the player (not to one player object), so they outlast respawns. */
    public StatsCounter getPlayerStats(Player player) {
        return stats.computeIfAbsent(player.getUUID(), id -> new StatsCounter());
    }

    /** A player connects at the world spawn; a local one is the client's own player. */
    public ServerPlayer placeNewPlayer(String name, int permissionLevel, boolean local) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
        ServerLevel overworld = server.overworld();
        ServerPlayer player = new ServerPlayer(overworld, profile, permissionLevel);
        player.setPos(0.5, overworld.getRespawnData().pos().getY(), 0.5);
        players.add(player);
        overworld.addFreshEntity(player);
        if (local) {
            Minecraft.getInstance().connect(server, player);
        }
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, player.connection, server);
        return player;
    }

    public void remove(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, server);
        players.remove(player);
        player.level().removeEntity(player);
    }

    /** A new player object at the respawn point, keeping the max-health base, as the game does. */
    public ServerPlayer respawn(ServerPlayer old, boolean alive) {
        ServerLevel overworld = server.overworld();
        ServerPlayer fresh = new ServerPlayer(overworld, old.getGameProfile(), old.permissions().level());
        fresh.getAttribute(Attributes.MAX_HEALTH).setBaseValue(old.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
        fresh.setHealth((float) fresh.getAttributeValue(Attributes.MAX_HEALTH));
        fresh.setGameMode(old.gameMode());
        fresh.setPos(0.5, overworld.getRespawnData().pos().getY(), 0.5);
        players.set(players.indexOf(old), fresh);
        old.level().removeEntity(old);
        overworld.addFreshEntity(fresh);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, fresh, alive);
        return fresh;
    }

    /** Fabric's GAME_MESSAGE fires for each broadcast system message, then every player gets it. */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        ServerMessageEvents.GAME_MESSAGE.invoker().onGameMessage(server, message, overlay);
        for (ServerPlayer player : getPlayers()) {
            player.sendSystemMessage(message, overlay);
        }
    }

    /**
     * A chat line reaches every player; the local client's player sees it through Fabric's CHAT. A line no player
     * sent (sender null: the console's /say, a command block) arrives as the game's disguised chat: "[Server] text",
     * with neither a signed message nor a sender.
     */
    public void broadcastChatMessage(ServerPlayer sender, String text) {
        Component name = sender == null ? Component.literal("Server") : sender.getName();
        Component line = Component.literal((sender == null ? "[Server] " : "<" + name.getString() + "> ") + text);
        for (ServerPlayer player : getPlayers()) {
            player.messages.add(line);
            if (player.isLocalPlayer()) {
                ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(line, sender == null ? null : new PlayerChatMessage(text),
                    sender == null ? null : sender.getGameProfile(), new ChatType.Bound(name), Instant.now());
            }
        }
    }
}
