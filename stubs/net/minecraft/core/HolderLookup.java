// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.core;

public interface HolderLookup {
    /** The registries that data generation builds on; the stand-in's bootstraps need nothing from it. */
    interface Provider {}
}
