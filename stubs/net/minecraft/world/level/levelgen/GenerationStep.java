// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

public final class GenerationStep {
    private GenerationStep() {}

    public enum Decoration implements StringRepresentable {
        RAW_GENERATION;

        public static final Codec<Decoration> CODEC = StringRepresentable.m_216439_(Decoration::values);

        @Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }
    }

    /**
     * The game's carving steps also include AIR.
     */
    public enum Carving { LIQUID }
}
