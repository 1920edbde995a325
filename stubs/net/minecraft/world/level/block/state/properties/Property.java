// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.block.state.properties;

/** A named block state property with the value a default state takes. */
public record Property<T extends Comparable<T>>(String name, T defaultValue) {
    @Override public String toString() { return name; }
}
