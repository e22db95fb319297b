/*
 * Drives the /velverex phase commands through a TestGame and checks everything a phase change
 * touches: return codes and replies, the gold broadcast, sound, advancement, the PhaseSyncPayload
 * each player receives, ClientPhaseState, the overworld border and the boss bar. Countdowns
 * advance by game ticks, 20 to one second. game.restart shows that the phase, the time left and
 * the grown border are read back from the world save, including an older phase.json that holds
 * only a number.
 */
package net.velverex.phase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.border.WorldBorder;
import net.velverex.TestGame;
import net.velverex.VelveRexSounds;
import net.velverex.client.ClientPhaseState;
import net.velverex.misc.VelveRexAdvancements;

class PhaseTest {
    /**
     * 28,800,000 ms is 8 hours, so DAY is an 8-hour day; formatUptime(DAY) below reads "8h 0m
     * left".
     */
    static final long DAY = 28_800_000L;

    /**
     * Gives the most recent payload sent to the player; the list must not be empty.
     */
    static Object lastPayload(ServerPlayer p) {
        return p.payloads.get(p.payloads.size() - 1);
    }

    @Test
    void getAndSetNeedOpAndAnnounceToEveryone() {
        TestGame game = new TestGame();
        ServerPlayer op = game.join("Alex", true, true), guest = game.join("Sam", false, false);
        assertEquals(1, game.run(op, "/velverex phase get"));
        assertEquals("Current phase: Phase 1", TestGame.last(op.messages));
        // A non-op set returns 0 and gets a red reply; the phase stays at 1, as the later "Phase 1
        // -> Phase 3" reply shows.
        assertEquals(0, game.run(guest, "/velverex phase set 2"));
        assertEquals(ChatFormatting.RED, guest.messages.get(0).getStyle().getColor());

        assertEquals(1, game.run(op, "/velverex phase set 3"));
        assertEquals("Phase changed: Phase 1 -> Phase 3", TestGame.last(op.messages));
        for (ServerPlayer p : List.of(op, guest)) {
            Component broadcast = p.messages.stream()
                    .filter(m -> m.getString().equals("✦ The server has advanced to Phase 3! ✦")).findFirst().orElseThrow();
            assertEquals(ChatFormatting.GOLD, broadcast.getStyle().getColor());
            assertTrue(broadcast.getStyle().isBold());
            assertEquals(List.of(VelveRexSounds.PHASE_ADVANCE), p.sounds);
            assertTrue(p.getAdvancements().awarded.contains(VelveRexAdvancements.PHASE_3));
            // A fresh Phase 3 starts its full countdown of 14 days, 14 × 28,800,000 = 403,200,000
            // ms.
            assertEquals(new PhaseSyncPayload(3, 14 * DAY), lastPayload(p));
        }
        assertEquals(Phase.PHASE_3, ClientPhaseState.get());
        assertEquals(14 * DAY, ClientPhaseState.getRemainingMillis());
        WorldBorder border = game.server.overworld().getWorldBorder();
        // Phase 3 sets the border to 600 wide, centred at 0.5, 0.5.
        assertEquals(List.of(600.0, 0.5, 0.5), List.of(border.getSize(), border.getCenterX(), border.getCenterZ()));

        // Setting the current phase again, or an out-of-range phase such as 5 or 0, returns 0 with
        // a red reply and leaves the 600 border alone.
        assertEquals(0, game.run(op, "/velverex phase set 3"));
        assertEquals("The server is already in Phase 3.", TestGame.last(op.messages));
        assertEquals(0, game.run(op, "/velverex phase set 5"));
        assertEquals(0, game.run(op, "/velverex phase set 0"));
        assertEquals(ChatFormatting.RED, op.messages.get(op.messages.size() - 1).getStyle().getColor());
        assertEquals(600.0, border.getSize());
    }

    @Test
    void countdownSkipAndForeverGrowth() {
        TestGame game = new TestGame();
        ServerPlayer op = game.join("Alex", true, false);
        WorldBorder border = game.server.overworld().getWorldBorder();
        // Phase 1 starts with a 250-wide border and sends the 7-day countdown on join.
        assertEquals(250.0, border.getSize());
        assertEquals(new PhaseSyncPayload(1, 7 * DAY), op.payloads.get(0));
        game.tick(20);
        // One second, or 20 ticks, takes 1000 ms off the countdown and sends a new payload.
        assertEquals(new PhaseSyncPayload(1, 7 * DAY - 1000), lastPayload(op));

        assertEquals(1, game.run(op, "/velverex phase skip"));
        assertEquals("Phase 1 will end in 3 seconds.", TestGame.last(op.messages));
        // Skip cuts the countdown to 3 seconds, or 60 ticks; after 59 ticks the last payload, sent
        // at tick 40, shows 1000 ms left, and tick 60 advances the phase.
        game.tick(59);
        assertEquals(new PhaseSyncPayload(1, 1000), lastPayload(op));
        game.tick(1);
        assertEquals("✦ The server has advanced to Phase 2! ✦", TestGame.last(op.messages));
        assertEquals(new PhaseSyncPayload(2, 10 * DAY), lastPayload(op));
        // Phase 2 gets a 10-day countdown and a 350 border, between Phase 1's 250 and Phase 3's
        // 600.
        assertEquals(350.0, border.getSize());

        game.run(op, "/velverex phase set 4");
        // Phase 4 has no countdown, so skip returns 0 there.
        assertEquals(0, game.run(op, "/velverex phase skip"));
        assertEquals("Phase 4 has no countdown to skip.", TestGame.last(op.messages));
        assertEquals(1, game.run(op, "/velverex phase forever"));
        assertEquals("Phase changed: Phase 4 -> Forever Mode", TestGame.last(op.messages));
        // Forever Mode sets the border to 4,100.
        assertEquals(4_100.0, border.getSize());
        assertTrue(op.getAdvancements().awarded.contains(VelveRexAdvancements.FOREVER_MODE));
        assertEquals(0, game.run(op, "/velverex phase forever"));
        assertEquals("The server is already in Forever Mode.", TestGame.last(op.messages));

        assertEquals(1, game.run(op, "/velverex phase skip"));
        assertEquals("Forever Mode will grow the border in 3 seconds.", TestGame.last(op.messages));
        game.tick(60);
        // In Forever Mode, skip shortens the wait for the next growth; when the wait ends, the
        // border gains 50, from 4,100 to 4,150, and a new 8-hour wait is sent with phase number 5.
        assertEquals(4_150.0, border.getSize());
        assertEquals("✦ The world border has expanded a little further. ✦", TestGame.last(op.messages));
        assertEquals(new PhaseSyncPayload(5, 8 * 3_600_000L), lastPayload(op));

        // The grown size of 4,150 survives a restart, and the next growth adds 50 to it, giving
        // 4,200.
        border = game.restart().overworld().getWorldBorder();
        assertEquals(4_150.0, border.getSize());
        game.run(game.join("Alex", true, false), "/velverex phase skip");
        game.tick(60);
        assertEquals(4_200.0, border.getSize());
    }

    @Test
    void bossBarShowsPhaseAndTimeLeft() {
        TestGame game = new TestGame();
        ServerPlayer op = game.join("Alex", true, true);
        // Joining adds one boss bar to the player.
        assertEquals(1, op.bossBars.size());
        ServerBossEvent bar = op.bossBars.get(0);
        game.tick(20);
        assertEquals("Phase 1 - 7 days left", bar.getName().getString());
        game.run(op, "/velverex phase skip");
        game.tick(20);
        // After skip and one second, 2 seconds remain and show as "2s left".
        assertEquals("Phase 1 - 2s left", bar.getName().getString());
        // Progress is the time left over the full 7-day length, 2000 / 201,600,000, not over the 3
        // seconds set by skip.
        assertEquals(2000f / (7 * DAY), bar.getProgress(), 1e-12f);

        game.run(op, "/velverex phase set 4");
        // Phase 4 has no countdown, which ClientPhaseState reports as -1.
        assertEquals(-1L, ClientPhaseState.getRemainingMillis());
        game.tick(20);
        // With no countdown, the bar reads "Final Phase" and stays full.
        assertEquals("Phase 4 - Final Phase", bar.getName().getString());
        assertEquals(1.0f, bar.getProgress());
        game.run(op, "/velverex phase forever");
        game.tick(20);
        // One second into an 8-hour wait leaves 7h 59m 59s, shown as "7h 59m", so seconds are
        // dropped once hours are shown.
        assertEquals("Forever Mode - border grows in 7h 59m left", bar.getName().getString());
        assertEquals((8 * 3_600_000f - 1000) / (8 * 3_600_000f), bar.getProgress(), 1e-6f);
        // 1.5 days (43,200,000 ms) reads "2 days", exactly one DAY reads "8h 0m", and 65,000 ms
        // reads "1m 5s".
        assertEquals(List.of("2 days left", "8h 0m left", "1m 5s left"), List.of(PhaseBossBarModule.formatUptime(DAY * 3 / 2),
                PhaseBossBarModule.formatUptime(DAY), PhaseBossBarModule.formatUptime(65_000)));

        // Leaving the server removes the player from the bar.
        game.server.getPlayerList().remove(op);
        assertEquals(List.of(), op.bossBars);
    }

    @Test
    void phaseAndCountdownSurviveRestartAndOldSavesLoad() throws Exception {
        TestGame game = new TestGame();
        game.run(game.join("Alex", true, false), "/velverex phase set 2");
        game.tick(20);
        game.restart();
        // After one second of Phase 2 and a restart, a joining player gets 10 days less 1000 ms,
        // so the time left is saved rather than reset.
        assertEquals(new PhaseSyncPayload(2, 10 * DAY - 1000), game.join("Alex", true, false).payloads.get(0));
        assertEquals(350.0, game.server.overworld().getWorldBorder().getSize());

        // An older save whose phase.json holds only the number 3 still loads as Phase 3, with the
        // full 14-day countdown and the 600 border.
        Files.writeString(game.world.resolve("overworld/data/velverex/phase.json"), "3");
        game.restart();
        assertEquals(new PhaseSyncPayload(3, 14 * DAY), game.join("Alex", true, false).payloads.get(0));
        assertEquals(600.0, game.server.overworld().getWorldBorder().getSize());
    }
}
