// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;

public interface WorldGenLevel extends BlockGetter, LevelHeightAccessor {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);
    int m_6924_(Heightmap.Types type, int x, int z);
    Holder<Biome> m_204166_(BlockPos pos);
    ChunkAccess m_6325_(int chunkX, int chunkZ);
    void m_186469_(BlockPos pos, Fluid fluid, int delay);

    /**
     * These are fixed overworld values here; the game takes them from the dimension type.
     */
    @Override default int m_141937_() { return -64; }
    @Override default int m_141928_() { return 384; }
}
