// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.material.Fluid;

public final class Registries {
    private Registries() {}

    /**
     * Only a few of Minecraft's registry keys are declared here; each is made under
     * minecraft:root, as in Minecraft.
     */
    public static final ResourceKey<Registry<Block>> BLOCK = ResourceKey.root("block");
    public static final ResourceKey<Registry<Fluid>> FLUID = ResourceKey.root("fluid");
    public static final ResourceKey<Registry<Structure>> f_256944_ = ResourceKey.root("worldgen/structure");
    public static final ResourceKey<Registry<Biome>> f_256952_ = ResourceKey.root("worldgen/biome");
    public static final ResourceKey<Registry<StructureSet>> f_256998_ = ResourceKey.root("worldgen/structure_set");
    public static final ResourceKey<Registry<StructureType<?>>> f_256938_ = ResourceKey.root("worldgen/structure_type");
    public static final ResourceKey<Registry<StructurePieceType>> f_256786_ = ResourceKey.root("worldgen/structure_piece");
}
