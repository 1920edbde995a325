// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.phys;

import net.minecraft.core.Position;

public record Vec3(double x, double y, double z) implements Position {}
