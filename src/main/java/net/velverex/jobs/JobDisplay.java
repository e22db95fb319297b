package net.velverex.jobs;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.Team;

/**
 * Shows a player's job as a yellow {@code [Job]} prefix through the
 * player's team prefix, e.g. in the tab list and overhead name tag. We
 * reuse one team per job so any number of players share it.
 */
public final class JobDisplay {

    public static final String TEAM_PREFIX = "velverex_job_";

    private JobDisplay() {
    }

    public static void apply(ServerPlayer player, String job) {
        Scoreboard scoreboard = player.level().getServer().getScoreboard();
        // The team is keyed by the exact job text, so everyone with the same title shares one
        // team.
        String teamName = TEAM_PREFIX + job;
        // This must be read before addPlayerToTeam, which moves the player out of their current
        // team.
        PlayerTeam previous = scoreboard.getPlayersTeam(player.getScoreboardName());

        PlayerTeam team = scoreboard.getPlayerTeam(teamName);
        // Prefix and visibility are only set when the team is created; an existing team keeps its
        // settings.
        if (team == null) {
            team = scoreboard.addPlayerTeam(teamName);
            team.setPlayerPrefix(Component.literal("[" + job + "] ")
                    .withStyle(ChatFormatting.YELLOW));
            // Show the prefix (and therefore the job tag) over the name tag.
            team.setNameTagVisibility(Team.Visibility.ALWAYS);
        }

        scoreboard.addPlayerToTeam(player.getScoreboardName(), team);

        // Drop the job team the player just left once nobody is in it anymore.
        if (previous != null && previous != team
                && previous.getName().startsWith(TEAM_PREFIX)
                && previous.getPlayers().isEmpty()) {
            // Only teams with the job prefix are removed. Other teams stay even when they are
            // empty.
            scoreboard.removePlayerTeam(previous);
        }
    }
}
