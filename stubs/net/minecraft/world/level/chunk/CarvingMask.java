// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.chunk;

import java.util.BitSet;

/** One bit per block of a chunk, addressed by world coordinates. */
public class CarvingMask {
    private final int minY;
    private final BitSet bits;

    public CarvingMask(int height, int minY) {
        this.minY = minY;
        this.bits = new BitSet(256 * height);
    }

    private int index(int x, int y, int z) { return (y - minY) << 8 | (z & 15) << 4 | (x & 15); }

    public boolean m_187594_(int x, int y, int z) { return bits.get(index(x, y, z)); }
    public void m_187585_(int x, int y, int z) { bits.set(index(x, y, z)); }
}
