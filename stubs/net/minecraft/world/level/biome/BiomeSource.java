// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntBinaryOperator;

import net.minecraft.core.Holder;

/**
 * Plains on land and ocean at sea; below y 0, cells of 96 x 96 blocks of lush_caves, dripstone_caves or deep_dark, or
 * the surface biome; with belowground loaded its five biomes join those cells.
 */
public class BiomeSource {
    public static final List<String> CAVE_BIOMES = List.of("minecraft:lush_caves", "minecraft:dripstone_caves",
            "minecraft:deep_dark");
    public static final List<String> BELOWGROUND_BIOMES = List.of("belowground:verdant_depths",
            "belowground:mycelium_gardens", "belowground:crystal_caverns", "belowground:glacial_hollow",
            "belowground:forgotten_sanctum");

    private final long seed;
    private final List<String> cells = new ArrayList<>();
    private final IntBinaryOperator surfaceTop;

    public BiomeSource(long seed, boolean belowground, IntBinaryOperator surfaceTop) {
        this.seed = seed;
        this.surfaceTop = surfaceTop;
        cells.add(null);
        cells.addAll(CAVE_BIOMES);
        if (belowground) cells.addAll(BELOWGROUND_BIOMES);
    }

    public Holder<Biome> m_203407_(int quartX, int quartY, int quartZ, Climate.Sampler sampler) {
        return biomeAt(quartX << 2, quartY << 2, quartZ << 2);
    }

    public Holder<Biome> biomeAt(int x, int y, int z) {
        if (y < 0) {
            long h = seed ^ Math.floorDiv(x, 96) * 0x9E3779B97F4A7C15L ^ Math.floorDiv(z, 96) * 0xC2B2AE3D27D4EB4FL;
            h = (h ^ h >>> 31) * 0xBF58476D1CE4E5B9L;
            String cell = cells.get((int) Math.floorMod(h ^ h >>> 29, (long) cells.size()));
            if (cell != null) return Biome.holder(cell);
        }
        return Biome.holder(surfaceTop.applyAsInt(x, z) >= 63 ? "plains" : "ocean");
    }
}
