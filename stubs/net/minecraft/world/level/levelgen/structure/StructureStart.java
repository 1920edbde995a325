// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;


public class StructureStart {
    private final Structure structure;
    private final List<StructurePiece> pieces;

    /**
     * Takes no chunk position or reference count, unlike the game's.
     */
    public StructureStart(Structure structure, List<StructurePiece> pieces) {
        this.structure = structure;
        this.pieces = List.copyOf(pieces);
    }

    public Structure structure() { return structure; }
    public List<StructurePiece> m_73602_() { return pieces; }

    public BoundingBox box() {
        BoundingBox box = pieces.get(0).m_73547_();
        for (StructurePiece p : pieces) box = box.encapsulate(p.m_73547_());
        return box;
    }
}
