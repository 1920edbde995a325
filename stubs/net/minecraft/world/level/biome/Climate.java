// Stand-in for Minecraft 1.20.1 (cannot be had here): what telrovia and the stand-in server call.
package net.minecraft.world.level.biome;

public final class Climate {
    private Climate() {}

    /** The stand-in's biomes need no climate values. */
    public static final class Sampler {}
}
