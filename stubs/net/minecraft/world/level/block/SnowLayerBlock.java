// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public final class SnowLayerBlock {
    private SnowLayerBlock() {}

    public static final Property<Integer> f_56581_ = new Property<>("layers", 1);
}
