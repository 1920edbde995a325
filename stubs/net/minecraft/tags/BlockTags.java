// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}

    /** Bedrock in the stand-in. */
    public static final TagKey<Block> f_144287_ =
            TagKey.m_203882_(Registries.BLOCK, new ResourceLocation("features_cannot_replace"));
}
