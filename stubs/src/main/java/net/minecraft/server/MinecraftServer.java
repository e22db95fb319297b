// Stand-in for Minecraft's integrated server: three levels, players, scoreboard, advancements, commands and ticks;
// the overworld's border is kept with the world, as the game keeps it in its level data.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.scores.Scoreboard;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Scoreboard scoreboard = new Scoreboard();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Path levelData;
    private Commands commands;
    private int tickCount;
    private boolean running;
    /** Feedback of commands run by the console. */
    public final List<Component> consoleMessages = new ArrayList<>();

    public MinecraftServer(Path worldFolder) {
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key, worldFolder));
        }
        levelData = worldFolder.resolve("level.json");
        try {
            if (Files.exists(levelData)) {
                JsonObject border = JsonParser.parseString(Files.readString(levelData)).getAsJsonObject();
                overworld().getWorldBorder().setCenter(border.get("centerX").getAsDouble(), border.get("centerZ").getAsDouble());
                overworld().getWorldBorder().setSize(border.get("size").getAsDouble());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        playerList.load(worldFolder);
    }

    /** Builds the command tree and fires SERVER_STARTED. */
    public void start() {
        commands = new Commands(Commands.CommandSelection.INTEGRATED, new CommandBuildContext());
        running = true;
        // Only SERVER_STARTED fires; with Fabric the game also fires SERVER_STARTING before it.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public void tickServer() {
        tickCount++;
        for (ServerLevel level : getAllLevels()) {
            level.tick();
        }
        // Only END_SERVER_TICK fires here; Fabric's START_SERVER_TICK, which the game fires before
        // the levels tick, never does.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        playerList.getPlayers().forEach(ServerPlayer::sendMenuSlots);
    }

    public void halt(boolean waitForShutdown) {
        // The argument is ignored and nothing is waited for; the game's halt can block until the
        // server thread stops.
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** Stops the server: players leave, every level's dirty data and the overworld's border are saved. */
    public void stopServer() {
        // No SERVER_STOPPING or SERVER_STOPPED event fires here, unlike Fabric in the game.
        running = false;
        playerList.getPlayers().forEach(playerList::remove);
        playerList.save();
        for (ServerLevel level : getAllLevels()) {
            level.getDataStorage().saveAndJoin();
        }
        WorldBorder border = overworld().getWorldBorder();
        JsonObject json = new JsonObject();
        json.addProperty("centerX", border.getCenterX());
        json.addProperty("centerZ", border.getCenterZ());
        json.addProperty("size", border.getSize());
        try {
            Files.writeString(levelData, json.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getTickCount() {
        return tickCount;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public Commands getCommands() {
        return commands;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, new PermissionSet(4));
    }
}
