// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public final class CandleBlock {
    private CandleBlock() {}

    public static final Property<Integer> f_152790_ = new Property<>("candles", 1);
}
