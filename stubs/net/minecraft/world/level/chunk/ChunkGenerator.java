// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.synth.SimplexNoise;

/**
 * Terrain from a noise surface around the sea level: bedrock at the bottom, deepslate below y 0, stone above, dirt
 * and grass on land, sand or gravel under water, water up to the sea level.
 */
public class ChunkGenerator {
    public static final int SEA_LEVEL = 63;

    public final BiomeSource biomeSource;
    private final SimplexNoise hills, detail, seabed;

    public ChunkGenerator(long seed, boolean belowground) {
        WorldgenRandom random = new WorldgenRandom(seed);
        hills = new SimplexNoise(random);
        detail = new SimplexNoise(random);
        seabed = new SimplexNoise(random);
        biomeSource = new BiomeSource(seed, belowground, this::terrainTop);
    }

    /** The y of the top solid block of the column. */
    public int terrainTop(int x, int z) {
        return (int) Math.floor(SEA_LEVEL + 1 + hills.m_75464_(x * 0.004, z * 0.004) * 22 + detail.m_75464_(x * 0.02, z * 0.02) * 5);
    }

    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState state) {
        int top = terrainTop(x, z);
        return (type == Heightmap.Types.WORLD_SURFACE ? Math.max(top, SEA_LEVEL - 1) : top) + 1;
    }

    public void fill(ChunkAccess chunk) {
        int x0 = chunk.pos().f_45578_ << 4, z0 = chunk.pos().f_45579_ << 4;
        for (int x = x0; x < x0 + 16; x++) {
            for (int z = z0; z < z0 + 16; z++) {
                int top = terrainTop(x, z);
                boolean land = top >= SEA_LEVEL;
                BlockState floor = (seabed.m_75464_(x * 0.05, z * 0.05) > 0 ? Blocks.f_49992_ : Blocks.f_49994_).m_49966_();
                for (int y = ChunkAccess.MIN_Y; y <= Math.max(top, SEA_LEVEL - 1); y++) {
                    BlockState s = y == ChunkAccess.MIN_Y ? Blocks.BEDROCK.m_49966_()
                            : y > top ? Blocks.f_49990_.m_49966_()
                            : y < 0 ? Blocks.f_152550_.m_49966_()
                            : y < top - 3 ? Blocks.f_50069_.m_49966_()
                            : !land ? floor
                            : y == top ? Blocks.GRASS_BLOCK.m_49966_() : Blocks.DIRT.m_49966_();
                    chunk.set(x, y, z, s);
                }
            }
        }
    }
}
