// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DripstoneThickness;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Unlike the game's block class, this holds only two properties.
 */
public final class PointedDripstoneBlock {
    private PointedDripstoneBlock() {}

    public static final Property<Direction> f_154009_ = new Property<>("tip_direction", Direction.UP);
    public static final Property<DripstoneThickness> f_154010_ = new Property<>("thickness", DripstoneThickness.TIP);
}
