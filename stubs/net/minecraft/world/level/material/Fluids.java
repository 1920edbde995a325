// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.FluidTags;

public final class Fluids {
    private Fluids() {}

    public static final Fluid EMPTY = new Fluid(Set.of());
    public static final Fluid f_76193_ = new Fluid(Set.of(FluidTags.f_13131_));
    public static final Fluid LAVA = new Fluid(Set.of(FluidTags.LAVA));
}
