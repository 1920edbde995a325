// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/**
 * Holds three of the game's many properties.
 */
public final class BlockStateProperties {
    private BlockStateProperties() {}

    public static final Property<Boolean> f_61366_ = new Property<>("up", false);
    public static final Property<Boolean> f_61367_ = new Property<>("down", false);
    public static final Property<Direction> f_61372_ = new Property<>("facing", Direction.UP);
}
