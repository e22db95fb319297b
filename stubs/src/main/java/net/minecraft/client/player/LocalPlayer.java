// Stand-in for Minecraft's LocalPlayer: its level, attributes and team read the matching server player's; it keeps its own stats.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;
    private final StatsCounter stats = new StatsCounter();

    public LocalPlayer(GameProfile profile, ClientPacketListener connection) {
        super(null, profile);
        this.connection = connection;
    }

    private ServerPlayer server() {
        return connection.serverPlayer();
    }

    @Override
    public Level level() {
        // Reads the matching server player's level, while in the game the client player keeps its
        // own client-side level.
        return server().level();
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        return connection == null ? super.getAttribute(attribute) : server().getAttribute(attribute);
    }

    public PlayerTeam getTeam() {
        return server().getServer().getScoreboard().getPlayersTeam(getScoreboardName());
    }

    /** Filled only by the server's answers to REQUEST_STATS, as in the game. */
    public StatsCounter getStats() {
        return stats;
    }

    @Override
    public boolean isCreative() {
        return server().isCreative();
    }

    @Override
    public boolean isSpectator() {
        return server().isSpectator();
    }
}
