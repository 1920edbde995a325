// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

/** The game's wrapper of a finished chunk; the stand-in never makes one. */
public class ImposterProtoChunk extends ProtoChunk {
    public ImposterProtoChunk(ChunkPos pos) { super(pos); }
}
