package net.velverex.schedule;

import java.time.Duration;
import java.time.LocalTime;
import java.util.List;
import java.util.Objects;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/**
 * Autocloses the server during periodic windows.
 * <p>
 * Before each window ends it broadcasts warnings,
 * then it issues a closing escalation before forced server termination.
 * <ul>
 *     <li>Windows: 9:00–12:00, 18:00–22:00, 03:00–04:00</li>
 *     <li>Warnings (at 30m, 10m, 5m, 1m remaining)</li>
 *     <li>At window end, narrates a countdown, and then terminates the server.</li>
 * </ul>
 */
public final class ServerScheduleModule {

    private ServerScheduleModule() {}

    private record Window(LocalTime start, LocalTime end, String label) {
        boolean isRelevant(LocalTime now) {
            // The 25 s margin must exceed the 15 s and 5 s graces combined, since the halt comes
            // 20 s after window end; if the window stops matching first, state resets and the
            // server is never halted.
            LocalTime graceEnd = end.plusSeconds(25);
            return !now.isBefore(start) && now.isBefore(graceEnd);
        }
    }

    private static final List<Window> WINDOWS = List.of(
            new Window(LocalTime.of(9, 0), LocalTime.of(12, 0), "Morning Shift"),
            new Window(LocalTime.of(18, 0), LocalTime.of(22, 0), "Night Shift"),
            new Window(LocalTime.of(3, 0), LocalTime.of(4, 0), "Early Morning")
    );

    /** Seconds before close at which to warn (descending). */
    private static final long[] WARNING_THRESHOLDS_SECONDS = {1800, 600, 300, 60};

    /** Grace period after the 'close after this' announcement before announcing 'server is closing'. */
    private static final long CLOSE_AFTER_THIS_GRACE_SECONDS = 15;

    /** Grace period after the 'server is closing' announcement before halting the server. */
    private static final long CLOSING_GRACE_SECONDS = 5;

    private static Window activeWindow = null;
    private static boolean[] warned = new boolean[WARNING_THRESHOLDS_SECONDS.length];
    private static boolean closeAfterThisAnnounced = false;
    private static boolean closingAnnounced = false;
    private static long closeAfterThisAtEpochSecond = 0;
    private static long closingAtEpochSecond = 0;

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs about once per second at 20 ticks per second.
            if (server.getTickCount() % 20 != 0) return;
            tick(server);
        });
    }

    private static void tick(MinecraftServer server) {
        LocalTime now = LocalTime.now();

        // Takes the first match, so windows must not overlap; each needs start before end, because
        // isRelevant only matches within a single day.
        Window window = WINDOWS.stream()
                .filter(w -> w.isRelevant(now))
                .findFirst()
                .orElse(null);

        // Reset state when the active window changes
        if (!Objects.equals(window, activeWindow)) {
            activeWindow = window;
            // Fresh array, so each window warns at every threshold again.
            warned = new boolean[WARNING_THRESHOLDS_SECONDS.length];
            closeAfterThisAnnounced = false;
            closingAnnounced = false;
        }

        if (window == null) return;

        // Goes negative during the grace period; getSeconds floors, so 0.5 s before end already
        // yields 0.
        long secondsLeft = Duration.between(now, window.end()).getSeconds();
        // Seconds since local midnight; the graces compare correctly because no grace span crosses
        // midnight.
        long nowEpoch = now.toSecondOfDay();

        // Regular warnings
        for (int i = 0; i < WARNING_THRESHOLDS_SECONDS.length; i++) {
            long threshold = WARNING_THRESHOLDS_SECONDS[i];
            // Every threshold at or above secondsLeft fires at once, so starting at 11:52
            // announces both 30 and 10 minutes in one tick.
            if (!warned[i] && secondsLeft <= threshold) {
                warned[i] = true;
                announce(server, thresholdLabel(threshold) + " left before the server closes.");
            }
        }

        // "Close after this"
        if (!closeAfterThisAnnounced && secondsLeft <= 0) {
            closeAfterThisAnnounced = true;
            closeAfterThisAtEpochSecond = nowEpoch;
            announce(server, "The server will close after this.");
        }

        // "Server is closing"
        if (closeAfterThisAnnounced && !closingAnnounced &&
                nowEpoch - closeAfterThisAtEpochSecond >= CLOSE_AFTER_THIS_GRACE_SECONDS) {
            closingAnnounced = true;
            closingAtEpochSecond = nowEpoch;
            announce(server, "Server is closing.");
        }

        // Actual stop
        if (closingAnnounced && nowEpoch - closingAtEpochSecond >= CLOSING_GRACE_SECONDS) {
            server.halt(false);
        }
    }

    private static String thresholdLabel(long seconds) {
        // Thresholds must be whole minutes; 90 would print "1 minute".
        long minutes = seconds / 60;
        return minutes + " minute" + (minutes == 1 ? "" : "s");
    }

    private static void announce(MinecraftServer server, String text) {
        Component message = Component.literal("⏰ " + text)
                .withStyle(ChatFormatting.RED, ChatFormatting.BOLD);
        server.getPlayerList().broadcastSystemMessage(message, false);
    }
}
