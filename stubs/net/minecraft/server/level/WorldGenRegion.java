// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;

/** The 3 x 3 chunks around a generating chunk; reaching outside them fails, as in the game. */
public class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel level;
    private final ChunkPos centre;

    public WorldGenRegion(ServerLevel level, ChunkPos centre) {
        this.level = level;
        this.centre = centre;
    }

    private BlockPos check(BlockPos pos) {
        m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        return pos;
    }

    @Override public ChunkAccess m_6325_(int chunkX, int chunkZ) {
        if (Math.abs(chunkX - centre.f_45578_) > 1 || Math.abs(chunkZ - centre.f_45579_) > 1)
            throw new IllegalStateException("Requested chunk [" + chunkX + ", " + chunkZ + "] outside the generation region of " + centre);
        return level.chunk(chunkX, chunkZ);
    }

    @Override public BlockState m_8055_(BlockPos pos) { return level.m_8055_(check(pos)); }
    /**
     * Writing outside the region throws here; the game's region logs an error and returns false
     * instead.
     */
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return level.m_7731_(check(pos), state, flags); }

    @Override public int m_6924_(Heightmap.Types type, int x, int z) {
        return m_6325_(x >> 4, z >> 4).height(type, x, z);
    }

    @Override public Holder<Biome> m_204166_(BlockPos pos) { return level.m_204166_(check(pos)); }
    /**
     * This only checks the region; the game would queue the tick on the chunk.
     */
    @Override public void m_186469_(BlockPos pos, Fluid fluid, int delay) { check(pos); }
}
