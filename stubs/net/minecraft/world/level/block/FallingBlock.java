// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.block;

/** Sand and gravel. */
public class FallingBlock extends Block {
    public FallingBlock() { super(Support.FULL, null); }
}
