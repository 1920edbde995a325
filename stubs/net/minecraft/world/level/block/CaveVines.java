// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public interface CaveVines {
    Property<Boolean> f_152949_ = new Property<>("berries", false);
}
