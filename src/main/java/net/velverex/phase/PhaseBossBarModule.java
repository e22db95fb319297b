package net.velverex.phase;

import java.util.OptionalLong;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;

/**
 * Server-only boss bar showing the current phase and its remaining time. Every {@value #UPDATE_INTERVAL_TICKS}
 * ticks the bar is refreshed; its progress is the fraction of the phase's duration that is still left.
 */
public final class PhaseBossBarModule {
    /**
     * One bar is shared by every player. Players are added on join and dropped on disconnect.
     */
    private static final ServerBossEvent BAR =
            new ServerBossEvent(UUID.randomUUID(), Component.literal("Holy Craft"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
    private static final int UPDATE_INTERVAL_TICKS = 20;

    private PhaseBossBarModule() {
    }

    public static void init() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> BAR.addPlayer(handler.player));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> BAR.removePlayer(handler.player));
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // At 20 ticks per second this refreshes about once a second.
            if (server.getTickCount() % UPDATE_INTERVAL_TICKS != 0) {
                return;
            }

            update(server);
        });
    }

    private static void update(MinecraftServer server) {
        PhaseStateManager state = PhaseStateManager.get(server);
        Phase phase = state.getPhase();
        OptionalLong remaining = state.getRemainingMillis();
        if (remaining.isEmpty()) {
            // Phase 4 has no countdown.
            BAR.setName(Component.literal(phase.getDisplayName() + " - Final Phase"));
            BAR.setProgress(1.0F);
            return;
        }

        long msLeft = remaining.getAsLong();
        // Phase 4 has no fixed duration; 1 only keeps the division below defined.
        long totalMillis = switch (phase) {
            case PHASE_1 -> PhaseStateManager.PHASE_1_DURATION_DAYS * PhaseStateManager.MILLIS_PER_UPTIME_DAY;
            case PHASE_2 -> PhaseStateManager.PHASE_2_DURATION_DAYS * PhaseStateManager.MILLIS_PER_UPTIME_DAY;
            case PHASE_3 -> PhaseStateManager.PHASE_3_DURATION_DAYS * PhaseStateManager.MILLIS_PER_UPTIME_DAY;
            case FOREVER -> PhaseStateManager.FOREVER_BORDER_GROWTH_INTERVAL_MILLIS;
            case PHASE_4 -> 1;
        };

        String label = phase == Phase.FOREVER
                ? "Forever Mode - border grows in " + formatUptime(msLeft)
                : phase.getDisplayName() + " - " + formatUptime(msLeft);

        BAR.setName(Component.literal(label));
        // This is the fraction of the phase still left, clamped to 0..1. For example, 3.5 of 7
        // uptime days left gives 0.5.
        BAR.setProgress(Math.max(0.0f, Math.min(1.0f, (float) msLeft / totalMillis)));
    }

    /**
     * Formats a duration day-first: whole uptime days while more than one is left, then hours, minutes and seconds.
     */
    public static String formatUptime(long millis) {
        // Ceiling division means 1.5 uptime days (43,200,000 ms) gives 2 and prints "2 days left".
        // Exactly one day (28,800,000 ms) gives 1 and falls through to "8h 0m left".
        long daysLeftCeil = (millis + PhaseStateManager.MILLIS_PER_UPTIME_DAY - 1L) / PhaseStateManager.MILLIS_PER_UPTIME_DAY;
        // Days are rounded up, so a partial day counts as a whole one
        if (daysLeftCeil > 1) {
            return daysLeftCeil + " days left";
        }

        // Below a day, the remainder is split into truncated hours, minutes and seconds, and
        // leading zero units are dropped.
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return hours + "h " + minutes + "m left";
        }

        if (minutes > 0) {
            return minutes + "m " + seconds + "s left";
        }

        return seconds + "s left";
    }

    /** The number of uptime days in {@code millis}, rounded up and floored at 1. */
    public static long daysLeftCeil(long millis) {
        // Unlike formatUptime, zero or a partial day still yields at least 1. For example, 0 ms
        // gives 1 and 28,800,001 ms gives 2.
        return Math.max(1, (millis + PhaseStateManager.MILLIS_PER_UPTIME_DAY - 1) / PhaseStateManager.MILLIS_PER_UPTIME_DAY);
    }
}
