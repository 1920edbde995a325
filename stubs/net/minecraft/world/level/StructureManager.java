// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** The structure starts of a level. */
public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    public void add(StructureStart start) { starts.add(start); }

    /** The starts whose boxes reach the chunk. */
    public List<StructureStart> m_220477_(ChunkPos chunk, Predicate<Structure> filter) {
        int x = chunk.f_45578_ << 4, z = chunk.f_45579_ << 4;
        List<StructureStart> found = new ArrayList<>();
        for (StructureStart s : starts) {
            BoundingBox b = s.box();
            if (b.m_162395_() <= x + 15 && b.m_162399_() >= x && b.m_162398_() <= z + 15 && b.m_162401_() >= z
                    && filter.test(s.structure())) found.add(s);
        }
        return found;
    }
}
