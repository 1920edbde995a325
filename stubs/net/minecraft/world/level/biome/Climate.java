// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.biome;

public final class Climate {
    private Climate() {}

    /** The stand-in's biomes need no climate values. */
    public static final class Sampler {}
}
