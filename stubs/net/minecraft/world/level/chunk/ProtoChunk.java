// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.chunk;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.GenerationStep;

/** The stand-in keeps every chunk as a ProtoChunk, with its carving masks. */
public class ProtoChunk extends ChunkAccess {
    private final Map<GenerationStep.Carving, CarvingMask> masks = new EnumMap<>(GenerationStep.Carving.class);

    public ProtoChunk(ChunkPos pos) { super(pos); }

    public CarvingMask m_183613_(GenerationStep.Carving step) {
        return masks.computeIfAbsent(step, s -> new CarvingMask(HEIGHT, MIN_Y));
    }
}
