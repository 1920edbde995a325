// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput output;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(PackOutput output) { this.output = output; }

    public PackOutput getPackOutput() { return output; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /**
     * Providers here get no CachedOutput and return nothing, unlike the game's.
     */
    public void run() throws IOException {
        for (DataProvider p : providers) p.run();
    }
}
