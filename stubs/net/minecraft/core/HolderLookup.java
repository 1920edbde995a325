// Stand-in for Minecraft 1.20.1 (cannot be had here): what telrovia and the stand-in server call.
package net.minecraft.core;

public interface HolderLookup {
    /** The registries that data generation builds on; the stand-in's bootstraps need nothing from it. */
    interface Provider {}
}
