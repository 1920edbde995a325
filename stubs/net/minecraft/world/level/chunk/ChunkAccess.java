// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.chunk;

import java.util.Arrays;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/** The blocks of one chunk from y -64 to 319, with its heightmaps kept current on every set. */
public class ChunkAccess {
    /**
     * Height is fixed at 384 blocks from y -64, where the game takes it from the level.
     */
    public static final int MIN_Y = -64, HEIGHT = 384;
    private static final BlockState AIR = Blocks.f_50016_.m_49966_();

    private final ChunkPos pos;
    private final short[] states = new short[16 * 16 * HEIGHT];
    /**
     * Two maps only, and both ocean-floor types share the second, where the game keeps one per
     * type.
     */
    private final int[][] heights = new int[2][256];

    public ChunkAccess(ChunkPos pos) {
        this.pos = pos;
        Arrays.fill(states, (short) AIR.id());
        for (int[] h : heights) Arrays.fill(h, MIN_Y);
    }

    public ChunkPos pos() { return pos; }

    private static int index(int x, int y, int z) { return (y - MIN_Y) << 8 | (z & 15) << 4 | (x & 15); }

    public BlockState get(int x, int y, int z) {
        return y < MIN_Y || y >= MIN_Y + HEIGHT ? AIR : BlockState.byId(states[index(x, y, z)]);
    }

    public void set(int x, int y, int z, BlockState state) {
        if (y < MIN_Y || y >= MIN_Y + HEIGHT) return;
        states[index(x, y, z)] = (short) state.id();
        int column = (z & 15) << 4 | (x & 15);
        for (int map = 0; map < 2; map++) {
            int[] h = heights[map];
            if (counts(map, state)) {
                h[column] = Math.max(h[column], y + 1);
            } else if (y == h[column] - 1) {
                int top = y - 1;
                while (top >= MIN_Y && !counts(map, get(x, top, z))) top--;
                h[column] = top + 1;
            }
        }
    }

    private static boolean counts(int map, BlockState state) { return map == 0 ? !state.m_60795_() : state.m_280555_(); }

    /** The y just above the top block that the heightmap counts. */
    public int height(Heightmap.Types type, int x, int z) { return heights[type.index()][(z & 15) << 4 | (x & 15)]; }
}
