// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.levelgen.synth;

import net.minecraft.util.RandomSource;

/** 2D and 3D simplex noise over a permutation shuffled from the given random source; values about -1..1. */
public class SimplexNoise {
    private static final int[][] GRAD = {{1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0}, {1, 0, 1}, {-1, 0, 1},
            {1, 0, -1}, {-1, 0, -1}, {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}};
    private static final double F2 = 0.5 * (Math.sqrt(3.0) - 1.0), G2 = (3.0 - Math.sqrt(3.0)) / 6.0;
    private static final double F3 = 1.0 / 3.0, G3 = 1.0 / 6.0;

    private final int[] perm = new int[512];
    private final double xo, yo, zo;

    public SimplexNoise(RandomSource random) {
        xo = random.m_188500_() * 256.0;
        yo = random.m_188500_() * 256.0;
        zo = random.m_188500_() * 256.0;
        for (int i = 0; i < 256; i++) perm[i] = i;
        for (int i = 0; i < 256; i++) {
            int j = i + random.m_188503_(256 - i);
            int t = perm[i];
            perm[i] = perm[j];
            perm[j] = t;
        }
        System.arraycopy(perm, 0, perm, 256, 256);
    }

    private int p(int i) { return perm[i & 255]; }

    private static double corner(int[] g, double x, double y, double z) {
        double t = 0.6 - x * x - y * y - z * z;
        return t < 0 ? 0 : t * t * t * t * (g[0] * x + g[1] * y + g[2] * z);
    }

    /**
     * Adds the stored offsets xo and yo before sampling, unlike Minecraft's SimplexNoise, whose 2D
     * value samples the given coordinates as they are and leaves adding the offsets to its
     * callers.
     */
    public double m_75464_(double x, double y) {
        x += xo;
        y += yo;
        double s = (x + y) * F2;
        int i = (int) Math.floor(x + s), j = (int) Math.floor(y + s);
        double t = (i + j) * G2;
        double x0 = x - i + t, y0 = y - j + t;
        int i1 = x0 > y0 ? 1 : 0, j1 = 1 - i1;
        double x1 = x0 - i1 + G2, y1 = y0 - j1 + G2;
        double x2 = x0 - 1 + 2 * G2, y2 = y0 - 1 + 2 * G2;
        double n = corner2(p(i + p(j)), x0, y0) + corner2(p(i + i1 + p(j + j1)), x1, y1)
                + corner2(p(i + 1 + p(j + 1)), x2, y2);
        return 70.0 * n;
    }

    private static double corner2(int h, double x, double y) {
        double t = 0.5 - x * x - y * y;
        int[] g = GRAD[h % 12];
        return t < 0 ? 0 : t * t * t * t * (g[0] * x + g[1] * y);
    }

    /**
     * Adds xo, yo and zo before sampling, unlike Minecraft's SimplexNoise, whose 3D value uses the
     * given coordinates unshifted.
     */
    public double m_75467_(double x, double y, double z) {
        x += xo;
        y += yo;
        z += zo;
        double s = (x + y + z) * F3;
        int i = (int) Math.floor(x + s), j = (int) Math.floor(y + s), k = (int) Math.floor(z + s);
        double t = (i + j + k) * G3;
        double x0 = x - i + t, y0 = y - j + t, z0 = z - k + t;
        int i1, j1, k1, i2, j2, k2;
        if (x0 >= y0) {
            if (y0 >= z0) { i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 1; k2 = 0; }
            else if (x0 >= z0) { i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 0; k2 = 1; }
            else { i1 = 0; j1 = 0; k1 = 1; i2 = 1; j2 = 0; k2 = 1; }
        } else {
            if (y0 < z0) { i1 = 0; j1 = 0; k1 = 1; i2 = 0; j2 = 1; k2 = 1; }
            else if (x0 < z0) { i1 = 0; j1 = 1; k1 = 0; i2 = 0; j2 = 1; k2 = 1; }
            else { i1 = 0; j1 = 1; k1 = 0; i2 = 1; j2 = 1; k2 = 0; }
        }
        double n = corner(GRAD[p(i + p(j + p(k))) % 12], x0, y0, z0)
                + corner(GRAD[p(i + i1 + p(j + j1 + p(k + k1))) % 12], x0 - i1 + G3, y0 - j1 + G3, z0 - k1 + G3)
                + corner(GRAD[p(i + i2 + p(j + j2 + p(k + k2))) % 12], x0 - i2 + 2 * G3, y0 - j2 + 2 * G3, z0 - k2 + 2 * G3)
                + corner(GRAD[p(i + 1 + p(j + 1 + p(k + 1))) % 12], x0 - 1 + 3 * G3, y0 - 1 + 3 * G3, z0 - 1 + 3 * G3);
        return 32.0 * n;
    }
}
