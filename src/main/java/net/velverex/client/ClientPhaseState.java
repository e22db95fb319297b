package net.velverex.client;

import net.velverex.phase.Phase;

/**
 * Client-side cache of the current phase, populated by {@code PhaseSyncPayload}.
 *
 * <p>Client-only — never reference this from server code.
 */
public final class ClientPhaseState {
    /**
     * Shown until the first set call replaces it.
     */
    private static Phase currentPhase = Phase.PHASE_1;
    /**
     * -1 means no sync yet; set overwrites it with the server's value.
     */
    private static long remainingMillis = -1L;

    private ClientPhaseState() {}

    public static Phase get() {
        return currentPhase;
    }

    /**
     * Milliseconds left on the current phase clock, or -1 when no sync has been received yet.
     */
    public static long getRemainingMillis() {
        return remainingMillis;
    }

    public static void set(Phase phase, long remainingMillis) {
        currentPhase = phase;
        ClientPhaseState.remainingMillis = remainingMillis;
    }
}
