// Stand-in for Minecraft 1.20.1 (cannot be had here): what telrovia and the stand-in server call.
package net.minecraft.world.level.block;

/** Sand and gravel. */
public class FallingBlock extends Block {
    public FallingBlock() { super(Support.FULL, null); }
}
