// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.levelgen;

import java.util.Random;

import net.minecraft.util.RandomSource;

/** A deterministic random stream per seed; the stand-in seeds it per region or chunk. */
public class WorldgenRandom implements RandomSource {
    private final Random random;

    public WorldgenRandom(long seed) { random = new Random(seed); }

    /** Seeds from the world seed, two coordinates and a salt. */
    public static WorldgenRandom of(long seed, int a, int b, long salt) {
        return new WorldgenRandom(seed * 6364136223846793005L + a * 2654435761L + b * 40503L * 65537L + salt);
    }

    @Override public double m_188500_() { return random.nextDouble(); }
    @Override public int m_188503_(int bound) { return random.nextInt(bound); }
    @Override public float m_188501_() { return random.nextFloat(); }
    @Override public long m_188505_() { return random.nextLong(); }
    @Override public boolean m_188499_() { return random.nextBoolean(); }
}
