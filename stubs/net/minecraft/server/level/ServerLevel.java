// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ProtoChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;

/** The overworld: chunks are generated on first use and kept in memory. */
public class ServerLevel implements WorldGenLevel {
    private final ChunkGenerator generator;
    private final Map<Long, ProtoChunk> chunks = new HashMap<>();
    private final StructureManager structures = new StructureManager();

    public ServerLevel(ChunkGenerator generator) { this.generator = generator; }

    public ChunkGenerator generator() { return generator; }

    public ProtoChunk chunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(ChunkPos.m_45589_(chunkX, chunkZ), k -> {
            ProtoChunk c = new ProtoChunk(new ChunkPos(chunkX, chunkZ));
            generator.fill(c);
            return c;
        });
    }

    public boolean m_7232_(int chunkX, int chunkZ) { return chunks.containsKey(ChunkPos.m_45589_(chunkX, chunkZ)); }
    public StructureManager m_215010_() { return structures; }

    @Override public BlockState m_8055_(BlockPos pos) {
        return chunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4).get(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        chunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4).set(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), state);
        // Returns true for any position, and the flags are ignored; the game's setBlock returns
        // false outside the build height or when the state is unchanged, and its flags drive block
        // updates.
        return true;
    }

    @Override public int m_6924_(Heightmap.Types type, int x, int z) { return chunk(x >> 4, z >> 4).height(type, x, z); }

    @Override public Holder<Biome> m_204166_(BlockPos pos) {
        return generator.biomeSource.biomeAt(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    @Override public ProtoChunk m_6325_(int chunkX, int chunkZ) { return chunk(chunkX, chunkZ); }

    /** Fluids flow only in a running game, which the stand-in does not tick. */
    @Override public void m_186469_(BlockPos pos, Fluid fluid, int delay) {}
}
