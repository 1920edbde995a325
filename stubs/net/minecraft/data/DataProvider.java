// Stand-in for Minecraft 1.20.1 (cannot be had here): what telrovia and the stand-in server call.
package net.minecraft.data;

import java.io.IOException;

public interface DataProvider {
    void run() throws IOException;
}
