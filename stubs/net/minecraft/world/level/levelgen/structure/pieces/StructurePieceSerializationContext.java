// Stand-in for Minecraft 1.20.1 (cannot be had here): what telrovia and the stand-in server call.
package net.minecraft.world.level.levelgen.structure.pieces;

/** The game hands its resource and registry access here; the stand-in's pieces need none. */
public record StructurePieceSerializationContext() {}
