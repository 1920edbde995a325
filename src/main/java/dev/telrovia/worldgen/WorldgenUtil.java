/*
 * Supplies stateless helpers for cavern carving: a tag test for blocks to keep, a seeded position
 * hash, and a height-based choice of host rock.
 */
package dev.telrovia.worldgen;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Shared helpers for cavern generation. */
public final class WorldgenUtil {
    private WorldgenUtil() {}

    /** Blocks that must not be replaced when carving a chamber. */
    public static boolean isProtected(BlockState state) {
        return state.m_204336_(BlockTags.f_144287_);
    }

    /**
     * Deterministic per-position noise in [0,1), from pure integer hashing.
     */
    public static float hash(long seed, int x, int y, int z) {
        // Coordinates are widened to long before multiplying, so products wrap modulo 2^64 and the
        // same inputs always give the same hash.
        long h = seed
                ^ (x * 3129871L)
                ^ (z * 116129781L)
                ^ (y * 25214903917L);
        h = h * h * 42317861L + h * 11L;
        h ^= h >>> 29;
        h *= -4658895280553007687L;
        h ^= h >>> 32;
        // 2^24 = 16777216, so the largest result is 16777215/16777216, which float holds exactly
        // and so never rounds up to 1.
        return (h >>> 40 & 0xffffffL) / 16777216.0F; // top 24 bits scaled to [0,1)
    }

    /** Host rock for the given height: deepslate below 0, stone otherwise. */
    public static BlockState hostRock(int baseY) {
        return baseY < 0 ? Blocks.f_152550_.m_49966_() : Blocks.f_50069_.m_49966_();
    }
}
