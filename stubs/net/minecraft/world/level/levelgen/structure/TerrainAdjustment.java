// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

public enum TerrainAdjustment implements StringRepresentable {
    /**
     * The game has further adjustment kinds.
     */
    NONE;

    public static final Codec<TerrainAdjustment> CODEC = StringRepresentable.m_216439_(TerrainAdjustment::values);

    @Override public String m_7912_() { return "none"; }
}
