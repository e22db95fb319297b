/*
 * Checks the scheduled closing by moving the JVM default time zone so that local time reads a
 * chosen clock time, then running one second of ticks and reading Alex's chat. Warnings count down
 * to a window end such as 12:00 or 22:00, after which the server announces its closing and halts.
 * Each test starts on a whole second and restores the original zone afterwards.
 */
package net.velverex.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.velverex.TestGame;

class ServerScheduleTest {
    static final String LEFT = " left before the server closes.";
    TestGame game;
    ServerPlayer alex;
    /**
     * The zone in force before the test, put back after it.
     */
    TimeZone zone;
    /**
     * The epoch second at which the test starts; at() moves the zone relative to it.
     */
    long base;

    @BeforeEach
    void start() throws InterruptedException {
        game = new TestGame();
        alex = game.join("Alex", false, false);
        zone = TimeZone.getDefault();
        // Start on a whole second, so each step below reads its time within the same second.
        base = System.currentTimeMillis() / 1000 + 1;
        Thread.sleep(base * 1000 - System.currentTimeMillis());
    }

    @AfterEach
    void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the zone so local time reads t, runs the module once and gives what it broadcast. */
    List<String> at(String t) {
        // The offset in seconds that makes base fall on t, kept within ±12 hours; with base at
        // 10:00:00 UTC and t at 11:30:30, floorMod(41430 − 36000 + 43200, 86400) − 43200 = 5430.
        int s = (int) Math.floorMod(LocalTime.parse(t).toSecondOfDay() - base + 43200, 86400) - 43200;
        // SimpleTimeZone takes the offset in milliseconds, and the id is the matching ZoneOffset
        // id.
        TimeZone.setDefault(new SimpleTimeZone(s * 1000, ZoneOffset.ofTotalSeconds(s).getId()));
        alex.messages.clear();
        // 20 ticks is one run of the module.
        game.tick(20);
        return alex.messages.stream().map(Component::getString).toList();
    }

    @Test
    void warnsThenClosesAndHaltsAtWindowEnd() {
        assertEquals(List.of("⏰ 30 minutes" + LEFT), at("11:30:30"));
        assertTrue(alex.messages.get(0).getStyle().isBold());
        assertEquals(ChatFormatting.RED, alex.messages.get(0).getStyle().getColor());
        assertEquals(List.of("⏰ 10 minutes" + LEFT), at("11:50:30"));
        assertEquals(List.of("⏰ 5 minutes" + LEFT), at("11:55:30"));
        assertEquals(List.of("⏰ 1 minute" + LEFT), at("11:59:30"));
        // Nothing is sent between the 1-minute warning and the window end.
        assertEquals(List.of(), at("11:59:58"));
        assertEquals(List.of("⏰ The server will close after this."), at("12:00:00"));
        assertEquals(List.of(), at("12:00:14"));
        // The closing notice comes 15 seconds after 12:00, with nothing at 14 seconds.
        assertEquals(List.of("⏰ Server is closing."), at("12:00:15"));
        at("12:00:19");
        assertTrue(game.server.isRunning());
        at("12:00:20");
        // The server halts at 20 seconds, not at 19.
        assertFalse(game.server.isRunning());
    }

    @Test
    void lateStartSendsPassedWarningsAtOnceOnceEachAndNothingOutsideWindows() {
        // At 14:30 no window end is near, so nothing is sent.
        assertEquals(List.of(), at("14:30:00"));
        // Starting inside the window at 21:52 sends both warnings already passed, 30 and 10
        // minutes, in one run.
        assertEquals(List.of("⏰ 30 minutes" + LEFT, "⏰ 10 minutes" + LEFT), at("21:52:00"));
        // Warnings already sent are not repeated.
        assertEquals(List.of(), at("21:52:30"));
        // A jump to 22:00:25 sends nothing and leaves the server running.
        assertEquals(List.of(), at("22:00:25"));
        assertTrue(game.server.isRunning());
    }
}
