// Stand-in for Minecraft 1.20.1 (cannot be had here): what telrovia and the stand-in server call.
package net.minecraft.data;

import java.nio.file.Path;

/** The folder a data run writes its pack to. */
public record PackOutput(Path outputFolder) {}
