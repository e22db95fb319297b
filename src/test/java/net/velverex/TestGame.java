package net.velverex;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Starts the game as the console does: the loader runs the mod, then a server starts on a world folder. */
public final class TestGame {
    static {
        // Local time 14:xx, outside every closing window of the server schedule.
        int offset = Math.floorMod(14 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
        FabricLoaderImpl.launch();
    }

    public final Path world;
    public MinecraftServer server;

    public TestGame() {
        try {
            world = Files.createTempDirectory(Files.createDirectories(Path.of("target")), "world");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server = new MinecraftServer(world);
        server.start();
    }

    /** Stops the server (it saves) and starts a new one on the same world. */
    public MinecraftServer restart() {
        server.stopServer();
        server = new MinecraftServer(world);
        server.start();
        return server;
    }

    public ServerPlayer join(String name, boolean op, boolean local) {
        return server.getPlayerList().placeNewPlayer(name, op ? 4 : 0, local);
    }

    public int run(ServerPlayer player, String command) {
        return server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    public static String last(java.util.List<Component> messages) {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getString();
    }
}
