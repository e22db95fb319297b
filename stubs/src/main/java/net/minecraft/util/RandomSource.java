// Stand-in for Minecraft's RandomSource: a seeded java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * A final class here, where the game's RandomSource is an interface.
 */
public final class RandomSource {
    private final Random random;

    private RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public static RandomSource create(long seed) {
        return new RandomSource(seed);
    }

    public static RandomSource create() {
        return new RandomSource(new Random().nextLong());
    }

    public int nextInt(int bound) {
        return random.nextInt(bound);
    }

    public float nextFloat() {
        return random.nextFloat();
    }
}
