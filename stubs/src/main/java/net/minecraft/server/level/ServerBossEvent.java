// Stand-in for Minecraft's ServerBossEvent: a boss bar and the players who see it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerBossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        // Color and overlay are dropped here; the game's boss event keeps both.
        super(id, name);
    }

    public void addPlayer(ServerPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
            player.bossBars.add(this);
        }
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        player.bossBars.remove(this);
    }

    public List<ServerPlayer> getPlayers() {
        return List.copyOf(players);
    }
}
