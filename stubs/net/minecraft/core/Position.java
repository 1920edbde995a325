// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
