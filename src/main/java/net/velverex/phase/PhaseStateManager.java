package net.velverex.phase;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalLong;
import java.util.function.Consumer;

import net.velverex.VelveRexConstants;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Persistent global phase state: the current {@link Phase} and the remaining time in
 * that phase. Phase 1 -> Phase 2 -> Phase 3 -> Phase 4, with Forever Mode as a separate final state.
 * <p>
 * Phases 1-3 count their remaining time down while the server runs and then advance on their own.
 * Phase 4 has no countdown.
 * <p>
 * Forever Mode restarts its countdown every interval and grows the border each time it runs out.
 */
public class PhaseStateManager extends SavedData {
    /**
     * Durations are in uptime days of 28,800,000 ms. That makes 7, 10 and 14 days equal to 56, 80
     * and 112 hours of server time. Each int is widened to long when multiplied.
     */
    public static final int PHASE_1_DURATION_DAYS = 7;
    public static final int PHASE_2_DURATION_DAYS = 10;
    public static final int PHASE_3_DURATION_DAYS = 14;

    // An uptime day is eight hours of server time
    public static final long MILLIS_PER_UPTIME_DAY = 8 * 60 * 60 * 1000L;

    // Every 8 hours in Forever Mode, the border grows outward slightly
    public static final long FOREVER_BORDER_GROWTH_INTERVAL_MILLIS = 8 * 60 * 60 * 1000L;
    // The border grows outward by this many blocks each interval
    public static final int FOREVER_BORDER_GROWTH_AMOUNT = 50;

    /**
     * Any negative remainingMillis is read as no countdown, not only this value.
     */
    private static final long NO_COUNTDOWN = -1L;

    /**
     * The countdown is saved as is, so Phase 4 saves -1. A missing field decodes as 0, which
     * ensureCountdownInitialized treats as not started.
     */
    private static final Codec<PhaseStateManager> CURRENT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Phase.CODEC.fieldOf("phase").forGetter(PhaseStateManager::getPhase),
            Codec.LONG.optionalFieldOf("remainingMillisInPhase", 0L).forGetter(state -> state.remainingMillis)
    ).apply(instance, PhaseStateManager::new));

    // Older saves stored only the phase number; their countdown starts fresh once the server starts.
    private static final Codec<PhaseStateManager> LEGACY_CODEC = Phase.CODEC.xmap(
            phase -> new PhaseStateManager(phase, 0L), PhaseStateManager::getPhase);

    /**
     * Decoding tries the current record first and falls back to a bare phase number, while
     * encoding always writes the current form. A new world starts in Phase 1 with an unstarted
     * countdown.
     */
    public static final SavedDataType<PhaseStateManager> TYPE = new SavedDataType<>(
            VelveRexConstants.id("phase"),
            () -> new PhaseStateManager(Phase.PHASE_1, 0L),
            Codec.withAlternative(CURRENT_CODEC, LEGACY_CODEC),
            null
    );

    private Phase phase;
    // Milliseconds of phase time left before it auto-advances; NO_COUNTDOWN once there's no next phase.
    private long remainingMillis;
    private final List<PhaseChangeListener> listeners = new ArrayList<>();
    // Notified when Forever Mode's border grows.
    private final List<Consumer<MinecraftServer>> foreverGrowthListeners = new ArrayList<>();

    private PhaseStateManager(Phase phase, long remainingMillis) {
        this.phase = phase;
        this.remainingMillis = remainingMillis;
    }

    public static PhaseStateManager get(MinecraftServer server) {
        // Global state, stored in the overworld's data storage only.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    public Phase getPhase() {
        return phase;
    }

    /** The milliseconds left in the current phase, or empty when the phase has no countdown (i.e. Phase 4). */
    public OptionalLong getRemainingMillis() {
        return remainingMillis < 0 ? OptionalLong.empty() : OptionalLong.of(remainingMillis);
    }

    /**
     * Changes the active phase and notifies every listener. Setting the same phase is a no-op.
     * Restarts the new phase's countdown (or clears it for Phase 4), so the timer and the real phase
     * can't disagree.
     */
    public void setPhase(MinecraftServer server, Phase newPhase) {
        Phase oldPhase = this.phase;
        if (oldPhase == newPhase) {
            return;
        }

        this.phase = newPhase;
        // The countdown is restarted before listeners run, so a listener reading
        // getRemainingMillis sees the new phase's full duration.
        restartCountdown();
        this.setDirty();
        // Listeners run synchronously, in registration order.
        for (PhaseChangeListener listener : this.listeners) {
            listener.onPhaseChanged(server, oldPhase, newPhase);
        }
    }

    /** Restarts the current phase's full-length countdown (or clears it for Phase 4). */
    public void restartCountdown() {
        this.remainingMillis = switch (this.phase) {
            case PHASE_1 -> PHASE_1_DURATION_DAYS * MILLIS_PER_UPTIME_DAY;
            case PHASE_2 -> PHASE_2_DURATION_DAYS * MILLIS_PER_UPTIME_DAY;
            case PHASE_3 -> PHASE_3_DURATION_DAYS * MILLIS_PER_UPTIME_DAY;
            case PHASE_4 -> NO_COUNTDOWN;
            case FOREVER -> FOREVER_BORDER_GROWTH_INTERVAL_MILLIS;
        };
        this.setDirty();
    }

    /**
     * Kicks off the countdown on the very first run: the freshly created data starts its countdown at zero,
     * so this does a full phase countdown on it.
     */
    public void ensureCountdownInitialized() {
        // Only 0 means unstarted. Positive counts and Phase 4's -1 are kept.
        if (this.remainingMillis == 0L) {
            restartCountdown();
        }
    }

    /**
     * Skips the current phase's countdown by setting the time left before transition to the given duration.
     * Skipping is ignored for Phase 4, as it has no countdown.
     */
    public void skipToPhaseEnd(long secondsRemaining) {
        if (this.phase == Phase.PHASE_4) {
            return;
        }

        // Zero advances on the next tick, and a negative argument reads as no countdown. For
        // example, 3 seconds stores 3,000 ms, which reaches 0 on the third tick.
        this.remainingMillis = secondsRemaining * 1000L;
        this.setDirty();
    }

    /**
     * Counts this down by one second and auto-advances when it reaches zero. Is a no-op once there's no
     * next phase (i.e. Phase 4)
     */
    public void tickAutoAdvance(MinecraftServer server) {
        if (this.remainingMillis < 0L) {
            return;
        }

        // Clamping at 0 keeps a remainder that is not a whole number of seconds from going
        // negative, which would read as no countdown.
        this.remainingMillis = Math.max(0L, this.remainingMillis - 1_000L);
        // The state is marked dirty every tick so a save holds the remaining time to the second.
        this.setDirty();

        if (this.remainingMillis > 0L) {
            return;
        }

        if (this.phase == Phase.FOREVER) {
            // Forever Mode grows the border every interval and refills the timer for the next one
            this.restartCountdown();
            for (Consumer<MinecraftServer> listener : this.foreverGrowthListeners) {
                listener.accept(server);
            }
        } else {
            // setPhase restarts the next phase's countdown for us.
            this.setPhase(server, this.phase.next());
        }
    }

    public void addListener(PhaseChangeListener listener) {
        this.listeners.add(listener);
    }

    public void addForeverGrowthListener(Consumer<MinecraftServer> listener) {
        this.foreverGrowthListeners.add(listener);
    }

    @FunctionalInterface
    public interface PhaseChangeListener {
        void onPhaseChanged(MinecraftServer server, Phase oldPhase, Phase newPhase);
    }
}
