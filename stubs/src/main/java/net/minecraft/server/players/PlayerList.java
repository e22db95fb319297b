// Stand-in for Minecraft's PlayerList: joins, leaves, respawns and broadcasts; keeps players' data with the world.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, StatsCounter> stats = new HashMap<>();
    private Map<UUID, SavedPlayer> saved = new HashMap<>();
    private Path file;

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
        SavedPlayer data = saved.get(profile.id());
        ServerLevel level = data == null ? overworld : server.getLevel(data.level());
        ServerPlayer player = new ServerPlayer(level, profile, permissionLevel);
        player.setPos(0.5, overworld.getRespawnData().pos().getY(), 0.5);
        if (data != null) {
            player.getAttribute(Attributes.MAX_HEALTH).setBaseValue(data.maxHealth());
            player.setHealth(data.health());
            player.setGameMode(data.gameMode());
            player.setPos(data.x(), data.y(), data.z());
            player.getAdvancements().awarded.addAll(data.advancements());
        }
        players.add(player);
        level.addFreshEntity(player);
        if (local) {
            Minecraft.getInstance().connect(server, player);
        }
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, player.connection, server);
        return player;
    }

    public void remove(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, server);
        saved.put(player.getUUID(), new SavedPlayer(player.getAttribute(Attributes.MAX_HEALTH).getBaseValue(), player.getHealth(),
            player.gameMode(), player.level().dimension(), player.getX(), player.getY(), player.getZ(), Set.copyOf(player.getAdvancements().awarded)));
        players.remove(player);
        player.level().removeEntity(player);
    }

    /** Reads the players' data saved with the world (JSON under the world folder). */
    public void load(Path worldFolder) {
        file = worldFolder.resolve("playerdata.json");
        try {
            if (Files.exists(file)) {
                saved = new Gson().fromJson(Files.readString(file), new TypeToken<Map<UUID, SavedPlayer>>() {}.getType());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the data of the players who left, kept since the world was loaded. */
    public void save() {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new Gson().toJson(saved));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A new player object at the respawn point, keeping the max-health base and advancements, as the game does. */
    public ServerPlayer respawn(ServerPlayer old, boolean alive) {
        ServerLevel overworld = server.overworld();
        ServerPlayer fresh = new ServerPlayer(overworld, old.getGameProfile(), old.permissions().level());
        fresh.getAdvancements().awarded.addAll(old.getAdvancements().awarded);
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

    /** What the game keeps of a player who left: max health (base), health, game mode, position and level, advancements. */
    private record SavedPlayer(double maxHealth, float health, GameType gameMode, ResourceKey<Level> level, double x, double y, double z,
            Set<Identifier> advancements) {
    }
}
