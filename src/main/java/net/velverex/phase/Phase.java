/*
 * Defines the game phases in order, each with a saved number and a world border diameter, along
 * with the display text for it. The number is what CODEC stores, so byNumber and getNumber must
 * stay inverse. next() steps through phases 1 to 4 and then stops, and it never returns FOREVER.
 */
package net.velverex.phase;

import com.mojang.serialization.Codec;

public enum Phase {
    PHASE_1(1, 250),
    PHASE_2(2, 350),
    PHASE_3(3, 600),
    PHASE_4(4, 4_000),
    /**
     * FOREVER uses the next number, 5, and starts from a diameter just past PHASE_4's.
     */
    FOREVER(5, 4_100),
    ;

    /**
     * Saved as the plain phase number. Decoding a number that matches no constant throws from
     * byNumber instead of giving an error result.
     */
    public static final Codec<Phase> CODEC = Codec.INT.xmap(Phase::byNumber, Phase::getNumber);

    private final int number;
    private final int borderDiameter;

    Phase(int number, int borderDiameter) {
        this.number = number;
        this.borderDiameter = borderDiameter;
    }

    public int getNumber() {
        return number;
    }

    public int getBorderDiameter() {
        return borderDiameter;
    }

    public String getDisplayName() {
        return this == FOREVER ? "Forever Mode" : "Phase " + number;
    }

    public String getFlavorName() {
        return switch (this) {
            case PHASE_1 -> "Stone Age (Ooga Booga)";
            case PHASE_2 -> "Iron Age";
            case PHASE_3 -> "Nether Age";
            case PHASE_4 -> "End Age";
            case FOREVER -> "Forever Mode";
        };
    }

    public String getDescription() {
        return switch (this) {
            case PHASE_1 -> "Stone tools only. Iron, gold, diamond, and redstone can't be mined or held yet - copper's fair game.";
            case PHASE_2 -> "Iron and gold are unlocked. Diamond is still off-limits until the next age.";
            case PHASE_3 -> "No more mining restrictions, and the Nether portal finally lights up.";
            case PHASE_4 -> "The End portal opens. This is the finish line for the story phases.";
            case FOREVER -> "An open-ended bonus mode for after Phase 4 - the world border just keeps creeping outward.";
        };
    }

    public Phase next() {
        return switch (this) {
            case PHASE_1 -> PHASE_2;
            case PHASE_2 -> PHASE_3;
            case PHASE_3 -> PHASE_4;
            // PHASE_4 maps to itself, so calling next() again after Phase 3 stays at PHASE_4.
            case PHASE_4 -> PHASE_4;
            case FOREVER -> FOREVER;
        };
    }

    /**
     * Scans every constant in turn. For example, byNumber(3) returns PHASE_3, while 0 or 6 falls
     * through to the throw.
     */
    public static Phase byNumber(int number) {
        for (Phase phase : values()) {
            if (phase.number == number) {
                return phase;
            }
        }

        throw new IllegalArgumentException("No such phase: " + number);
    }
}
