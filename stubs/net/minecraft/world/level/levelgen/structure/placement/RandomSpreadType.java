// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

public enum RandomSpreadType implements StringRepresentable {
    /**
     * The game also has TRIANGULAR.
     */
    LINEAR;

    public static final Codec<RandomSpreadType> CODEC = StringRepresentable.m_216439_(RandomSpreadType::values);

    @Override public String m_7912_() { return "linear"; }
}
