// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {}

    /** WORLD_SURFACE counts every block but air; the ocean-floor maps count blocks that block motion. */
    public enum Types {
        WORLD_SURFACE, OCEAN_FLOOR, OCEAN_FLOOR_WG;

        public int index() { return this == WORLD_SURFACE ? 0 : 1; }
    }
}
