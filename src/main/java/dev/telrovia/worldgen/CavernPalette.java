/*
 * Maps biome ids to decoration palettes. Each constant parses its biome id once, and a static
 * index built after all constants exist lets of() look one up from a biome holder's registry key.
 * Holders without a key, and biomes not listed, give null, which callers treat as the generic
 * palette-less decoration path.
 */
package dev.telrovia.worldgen;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/**
 * Decoration palette of a cavern, looked up from the id of a biome.
 */
public enum CavernPalette {
    VERDANT_DEPTHS("belowground:verdant_depths"),
    MYCELIUM_GARDENS("belowground:mycelium_gardens"),
    CRYSTAL_CAVERNS("belowground:crystal_caverns"),
    GLACIAL_HOLLOW("belowground:glacial_hollow"),
    FORGOTTEN_SANCTUM("belowground:forgotten_sanctum"),
    LUSH_CAVES("minecraft:lush_caves"),
    DRIPSTONE_CAVES("minecraft:dripstone_caves");

    private static final Map<ResourceLocation, CavernPalette> BY_ID = new HashMap<>();

    static {
        for (CavernPalette p : values()) BY_ID.put(p.biome, p);
    }

    private final ResourceLocation biome;

    CavernPalette(String biome) {
        this.biome = new ResourceLocation(biome);
    }

    /** @return the palette for the given biome, or null if the biome has none. */
    @Nullable
    public static CavernPalette of(Holder<Biome> biome) {
        // A holder whose m_203543_() is empty, or whose id is not in BY_ID, yields null rather
        // than throwing.
        return biome.m_203543_()
                .map(key -> BY_ID.get(key.m_135782_()))
                .orElse(null);
    }
}
