// Stand-in for Minecraft's Scoreboard: teams by name; a player is in at most one team.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

/**
 * A name already in use gets a new, empty team here that replaces the old one; the game keeps the
 * existing team.
 */
public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamOf = new HashMap<>();

    public PlayerTeam getPlayerTeam(String name) {
        return teams.get(name);
    }

    public PlayerTeam addPlayerTeam(String name) {
        PlayerTeam team = new PlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    public PlayerTeam getPlayersTeam(String player) {
        return teamOf.get(player);
    }

    public boolean addPlayerToTeam(String player, PlayerTeam team) {
        PlayerTeam old = teamOf.put(player, team);
        if (old != null) {
            old.players.remove(player);
        }
        return team.players.add(player);
    }

    public void removePlayerTeam(PlayerTeam team) {
        teams.remove(team.getName());
        team.players.forEach(teamOf::remove);
    }
}
