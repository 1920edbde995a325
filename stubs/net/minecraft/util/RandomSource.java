// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.WorldgenRandom;

public interface RandomSource {
    static RandomSource m_216335_(long seed) { return new WorldgenRandom(seed); }

    double m_188500_();
    int m_188503_(int bound);
    float m_188501_();
    long m_188505_();
    boolean m_188499_();
}
