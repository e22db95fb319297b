// Stand-in for the game's start: a console that runs the game with the installed mods.
// Arguments: [world folder, default ./world] [player name, default Player]. Each line on standard
// input is what the local player types into chat ("/..." runs as a command). Every message that
// reaches the player is printed; end of input stops the server, which saves.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class Main {
    private static final String END = "\u0000end";

    private Main() {}

    public static void main(String[] args) throws Exception {
        FabricLoaderImpl.launch();
        Path world = Path.of(args.length > 0 ? args[0] : "world");
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        ServerPlayer player = server.getPlayerList().placeNewPlayer(args.length > 1 ? args[1] : "Player", 4, true);
        System.out.println("Started world " + world.toAbsolutePath() + " as " + player.getScoreboardName());

        LinkedBlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    input.add(line);
                }
            } catch (Exception ignored) {
                // End of input either way.
            }
            input.add(END);
        });
        reader.setDaemon(true);
        reader.start();

        int chatSeen = 0;
        int barSeen = 0;
        boolean ended = false;
        while (!ended && server.isRunning()) {
            long tickStart = System.nanoTime();
            for (String line; (line = input.poll()) != null; ) {
                if (line.equals(END)) {
                    ended = true;
                    break;
                }
                ServerPlayer self = server.getPlayerList().getPlayer(player.getUUID());
                if (line.startsWith("/")) {
                    server.getCommands().performPrefixedCommand(self.createCommandSourceStack(), line);
                } else if (!line.isBlank()) {
                    server.getPlayerList().broadcastChatMessage(self, line);
                }
            }
            server.tickServer();
            ServerPlayer self = server.getPlayerList().getPlayer(player.getUUID());
            if (self != player) {
                player = self;
                chatSeen = 0;
                barSeen = 0;
            }
            for (; chatSeen < player.messages.size(); chatSeen++) {
                print("[chat] ", player.messages.get(chatSeen));
            }
            for (; barSeen < player.actionBar.size(); barSeen++) {
                print("[action bar] ", player.actionBar.get(barSeen));
            }
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - tickStart) / 1_000_000));
        }
        server.stopServer();
        System.out.println("Saved world " + world.toAbsolutePath());
    }

    private static void print(String channel, Component message) {
        System.out.println(channel + message.getString());
    }
}
