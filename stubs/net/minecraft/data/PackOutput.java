// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.data;

import java.nio.file.Path;

/** The folder a data run writes its pack to. */
public record PackOutput(Path outputFolder) {}
