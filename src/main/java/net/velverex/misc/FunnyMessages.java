package net.velverex.misc;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Picks the flavor text shown when a player is denied an action. 90% of the
 * time it's the boring "No." — a 10% lucky roll gives a little laugh instead.
 */
public final class FunnyMessages {
    /**
     * Every denial kind shares pick(), so each call rolls on its own: nextDouble() is in [0, 1),
     * and values below 0.1 give the rare text, about 1 call in 10.
     */
    private static final String COMMON_DENIAL = "No.";
    private static final String RARE_DENIAL = "You can't do that, dingus.";
    private static final double RARE_CHANCE = 0.1;

    private FunnyMessages() {
        // static utility
    }

    public static Component resourceLocked() {
        return pick();
    }

    public static Component ancientDebris() {
        return pick();
    }

    public static Component sleepBlocked() {
        return pick();
    }

    public static Component villagerBlocked() {
        return pick();
    }

    public static Component portalBlocked() {
        return pick();
    }

    /**
     * Builds a new red component on every call, so callers never share one instance.
     */
    private static MutableComponent pick() {
        String text = ThreadLocalRandom.current().nextDouble() < RARE_CHANCE ? RARE_DENIAL : COMMON_DENIAL;
        return Component.literal(text).withStyle(ChatFormatting.RED);
    }
}
