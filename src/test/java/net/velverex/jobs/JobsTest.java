/*
 * Covers the job command, the scoreboard teams it manages and how jobs persist. A job is kept per
 * player UUID in JobManager. It is shown through a scoreboard team named velverex_job_ plus the
 * job name, whose prefix is the job in yellow brackets. The tests read those teams back from the
 * server scoreboard after commands, leaving, rejoining and restarting.
 */
package net.velverex.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.Team;
import net.velverex.TestGame;
import net.velverex.misc.VelveRexAdvancements;

class JobsTest {
    /**
     * Returns null when the player is in no team.
     */
    private static PlayerTeam team(TestGame game, ServerPlayer p) {
        return game.server.getScoreboard().getPlayersTeam(p.getScoreboardName());
    }

    @Test
    void jobCommandAssignsSelfOrByOpAndRejectsBlankAndConsole() {
        TestGame game = new TestGame();
        ServerPlayer steve = game.join("Steve", false, false);
        ServerPlayer op = game.join("Alex", true, false);
        // Lowercase input is stored with the capitalised preset name, Farmer.
        assertEquals(1, game.run(steve, "/velverex job assign farmer"));
        assertEquals("Steve is now assigned as [Farmer]", TestGame.last(steve.messages));
        assertTrue(steve.getAdvancements().awarded.contains(VelveRexAdvancements.EMPLOYED));
        assertEquals(1, game.run(steve, "/velverex job assign Bean Inspector"));
        // Names with spaces are kept whole, and the team name includes the space.
        assertEquals("velverex_job_Bean Inspector", team(game, steve).getName());
        // A name of only spaces fails with result 0 and a red message.
        assertEquals(0, game.run(steve, "/velverex job assign    "));
        assertEquals("A job needs an actual name.", TestGame.last(steve.messages));
        assertEquals(ChatFormatting.RED, steve.messages.get(steve.messages.size() - 1).getStyle().getColor());
        // For an op, the first word names the target player and the rest is the job.
        assertEquals(1, game.run(op, "/velverex job assign Steve miner"));
        assertEquals("Steve is now assigned as [Miner]", TestGame.last(op.messages));
        assertEquals("velverex_job_Miner", team(game, steve).getName());
        assertEquals(1, game.run(op, "/velverex job assign Steve Bean Counter"));
        assertEquals("velverex_job_Bean Counter", team(game, steve).getName());
        // Steve is not an op, so "Alex Farmer" becomes his own job name and Alex is left without a
        // team.
        assertEquals(1, game.run(steve, "/velverex job assign Alex Farmer"));
        assertEquals("Steve is now assigned as [Alex Farmer]", TestGame.last(steve.messages));
        assertNull(team(game, op));
        assertEquals(1, game.run(op, "/velverex job assign Bean Counter"));
        assertEquals("Alex is now assigned as [Bean Counter]", TestGame.last(op.messages));
        CommandSourceStack console = game.server.createCommandSourceStack();
        // The console has no player to assign, so the command fails with a red console message.
        assertEquals(0, game.server.getCommands().performPrefixedCommand(console, "velverex job assign Farmer"));
        assertEquals(ChatFormatting.RED, game.server.consoleMessages.get(0).getStyle().getColor());
    }

    @Test
    void jobDisplayTagsPlayerAndDropsOnlyEmptyJobTeams() {
        TestGame game = new TestGame();
        Scoreboard board = game.server.getScoreboard();
        ServerPlayer steve = game.join("Steve", false, false);
        ServerPlayer bob = game.join("Bob", false, false);
        game.run(steve, "/velverex job assign Farmer");
        game.run(bob, "/velverex job assign Farmer");
        PlayerTeam farmers = board.getPlayerTeam("velverex_job_Farmer");
        assertEquals("[Farmer] ", farmers.getPlayerPrefix().getString());
        assertEquals(ChatFormatting.YELLOW, farmers.getPlayerPrefix().getStyle().getColor());
        // Job name tags are shown to everyone.
        assertEquals(Team.Visibility.ALWAYS, farmers.getNameTagVisibility());
        game.run(steve, "/velverex job assign Guard");
        assertEquals(List.of("Bob"), List.copyOf(farmers.getPlayers()));
        // The Farmer team survives while Bob is still in it.
        assertNotNull(board.getPlayerTeam("velverex_job_Farmer"));
        game.run(bob, "/velverex job assign Guard");
        // When its last member leaves, the job team is removed.
        assertNull(board.getPlayerTeam("velverex_job_Farmer"));
        assertEquals(List.of("Steve", "Bob"), List.copyOf(team(game, bob).getPlayers()));
        // Joining another team takes Bob out of Guard. Assigning Miner then moves him out of red,
        // but red is left in place because it is not a job team.
        board.addPlayerToTeam("Bob", board.addPlayerTeam("red"));
        game.run(bob, "/velverex job assign Miner");
        assertNotNull(board.getPlayerTeam("red"));
    }

    @Test
    void jobManagerKeepsLatestJobAcrossRestart() {
        TestGame game = new TestGame();
        ServerPlayer steve = game.join("Steve", false, false);
        game.run(steve, "/velverex job assign Miner");
        game.run(steve, "/velverex job assign Bean Inspector");
        // After a restart, only the latest job is remembered.
        JobManager jobs = JobManager.get(game.restart());
        assertEquals("Bean Inspector", jobs.getJob(steve.getUUID()));
        // A player who never took a job has null.
        assertNull(jobs.getJob(game.join("Bob", false, false).getUUID()));
    }

    @Test
    void jobsModuleRestoresSavedJobTeamOnJoinAndLeavesOthersAlone() {
        TestGame game = new TestGame();
        Scoreboard board = game.server.getScoreboard();
        ServerPlayer steve = game.join("Steve", false, false);
        ServerPlayer bob = game.join("Bob", false, false);
        game.run(steve, "/velverex job assign Shepherd");
        board.addPlayerToTeam("Bob", board.addPlayerTeam("red"));
        game.server.getPlayerList().remove(steve);
        game.server.getPlayerList().remove(bob);
        // The job team is deleted while both players are away, so Steve's rejoin has to rebuild it
        // from the saved job.
        board.removePlayerTeam(board.getPlayerTeam("velverex_job_Shepherd"));
        steve = game.join("Steve", false, false);
        assertEquals("[Shepherd] ", team(game, steve).getPlayerPrefix().getString());
        // Bob's own non-job team is not replaced on join.
        assertEquals("red", team(game, game.join("Bob", false, false)).getName());
        game.restart();
        // After a restart, the saved job still puts Steve in the job team when he joins.
        assertEquals("velverex_job_Shepherd", team(game, game.join("Steve", false, false)).getName());
    }

    @Test
    void jobPresetsAreSuggestedAndMatchedIgnoringCase() {
        TestGame game = new TestGame();
        ServerPlayer steve = game.join("Steve", false, false);
        var dispatcher = game.server.getCommands().getDispatcher();
        CommandSourceStack src = steve.createCommandSourceStack();
        // These are the suggested presets, in the order the suggestions return them.
        assertEquals(List.of("Farmer", "Fisherman", "Shepherd", "Miner", "Blacksmith", "Builder", "Librarian", "Guard"),
                dispatcher.getCompletionSuggestions(dispatcher.parse("velverex job assign ", src)).join().getList()
                        .stream().map(s -> s.getText()).toList());
        // Surrounding spaces and mixed case still match the Blacksmith preset, which is stored
        // with its own spelling.
        game.run(steve, "/velverex job assign  bLACKsmith ");
        assertEquals("Steve is now assigned as [Blacksmith]", TestGame.last(steve.messages));
    }
}
