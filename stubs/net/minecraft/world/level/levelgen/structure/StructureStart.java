// Stand-in for Minecraft 1.20.1 (cannot be had here): what telrovia and the stand-in server call.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;

public class StructureStart {
    private final ResourceLocation id;
    private final Structure structure;
    private final ChunkPos chunkPos;
    private final List<StructurePiece> pieces;

    public StructureStart(ResourceLocation id, Structure structure, ChunkPos chunkPos, List<StructurePiece> pieces) {
        this.id = id;
        this.structure = structure;
        this.chunkPos = chunkPos;
        this.pieces = List.copyOf(pieces);
    }

    public ResourceLocation id() { return id; }
    public Structure structure() { return structure; }
    public ChunkPos chunkPos() { return chunkPos; }
    public List<StructurePiece> m_73602_() { return pieces; }

    public BoundingBox box() {
        BoundingBox box = pieces.get(0).m_73547_();
        for (StructurePiece p : pieces) box = box.encapsulate(p.m_73547_());
        return box;
    }
}
