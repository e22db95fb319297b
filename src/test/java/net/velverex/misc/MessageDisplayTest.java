/*
 * Checks the action-bar helpers and the denial texts by ticking a TestGame and counting what lands
 * in a joined player's actionBar list. showOnce and showSticky are timed in game ticks, with one
 * send every 20 ticks. The FunnyMessages denials are sampled many times to check their colour and
 * how often the rare wording appears.
 */
package net.velverex.misc;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.velverex.TestGame;

class MessageDisplayTest {
    @Test
    void showOnceResendsEveryTwentyTicksUntilAHundredHavePassed() {
        TestGame game = new TestGame();
        ServerPlayer p = game.join("Once", false, false);
        MessageDisplay.showOnce(p, Component.literal("A"));
        // showOnce sends the first copy at once, before any tick.
        assertEquals(1, p.actionBar.size());
        game.tick(19);
        assertEquals(1, p.actionBar.size());
        game.tick(1);
        // The second copy comes at tick 20, not 19, so resends fall on ticks 20, 40, 60 and so on
        // after the call.
        assertEquals(2, p.actionBar.size());
        game.tick(200);
        // Copies at ticks 0, 20, 40, 60 and 80 make five; nothing is sent at tick 100 or later,
        // even over 200 more ticks.
        assertEquals(5, p.actionBar.size());
        assertTrue(p.actionBar.stream().allMatch(c -> c.getString().equals("A")));
    }

    @Test
    void stickyReportedAgainKeepsOneMessageAndRestartsItsCountdown() {
        TestGame game = new TestGame();
        ServerPlayer p = game.join("Sticky", false, false);
        MessageDisplay.showSticky(p, () -> Component.literal("A"));
        game.tick(50);
        // Fifty ticks cover the sends at ticks 0, 20 and 40.
        assertEquals(3, p.actionBar.size());
        MessageDisplay.showSticky(p, () -> Component.literal("B"));
        // Showing again while the first sticky message is active sends nothing new, and the final
        // check shows every copy is still A, so the second supplier's text is never shown.
        assertEquals(3, p.actionBar.size());
        game.tick(99);
        // From tick 50 to 149, the sends at 60, 80, 100, 120 and 140 add five; a countdown still
        // running from tick 0 would have stopped before 100, giving only two more.
        assertEquals(8, p.actionBar.size());
        game.tick(100);
        // A further 100 ticks, to tick 249, add nothing, so the restarted countdown ran out within
        // 100 ticks of the second call at tick 50.
        assertEquals(8, p.actionBar.size());
        assertTrue(p.actionBar.stream().allMatch(c -> c.getString().equals("A")));
    }

    @Test
    void denialsAreRedAndAboutOneInTenIsTheRareOne() {
        int rare = 0;
        for (int i = 0; i < 2000; i++) {
            Component c = List.of(FunnyMessages.resourceLocked(), FunnyMessages.ancientDebris(), FunnyMessages.sleepBlocked(),
                FunnyMessages.villagerBlocked(), FunnyMessages.portalBlocked()).get(i % 5);
            assertEquals(ChatFormatting.RED, c.getStyle().getColor());
            if (c.getString().equals("You can't do that, dingus.")) {
                rare++;
            } else {
                assertEquals("No.", c.getString());
            }
        }
        // With a one-in-ten chance, 2000 draws average 200 rare texts; the bounds of 120 to 290
        // leave room for random spread.
        assertTrue(rare > 120 && rare < 290, "rare: " + rare);
    }
}
