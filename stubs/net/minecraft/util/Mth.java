// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int m_14107_(double v) { return (int) Math.floor(v); }
    public static int m_14165_(double v) { return (int) Math.ceil(v); }
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static double m_184645_(double dx, double dz) { return Math.sqrt(dx * dx + dz * dz); }
    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); }
}
