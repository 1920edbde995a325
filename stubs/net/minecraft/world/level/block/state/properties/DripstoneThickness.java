// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.block.state.properties;

public enum DripstoneThickness { TIP, FRUSTUM }
