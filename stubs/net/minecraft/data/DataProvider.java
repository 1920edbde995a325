// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.data;

import java.io.IOException;

public interface DataProvider {
    void run() throws IOException;
}
