package app.agent.util;

import java.security.SecureRandom;
import java.util.Random;

/**
 * The agent's source of random numbers, replaceable (e.g. seeded) where a fixed sequence is needed.
 */
public class RandomSource {
    private final Random random;

    /**
     * The default is SecureRandom.
     */
    public RandomSource() {
        this(new SecureRandom());
    }

    /**
     * Passing a seeded Random gives a repeatable sequence.
     */
    public RandomSource(Random random) {
        this.random = random;
    }

    public Random getRandom() {
        return random;
    }
}
