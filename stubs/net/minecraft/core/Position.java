// Stand-in for Minecraft 1.20.1 (cannot be had here): what telrovia and the stand-in server call.
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
