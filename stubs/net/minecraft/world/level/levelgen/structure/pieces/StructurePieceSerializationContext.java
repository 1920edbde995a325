// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.levelgen.structure.pieces;

/** The game hands its resource and registry access here; the stand-in's pieces need none. */
public record StructurePieceSerializationContext() {}
