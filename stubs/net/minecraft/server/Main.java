// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraftforge.fml.ModLoader;

/**
 * Starts the stand-in server: --seed N, --mods belowground,overlapless, --run DIR (default run); or, with --data,
 * the data run that writes the generated pack to --output DIR (default src/generated/resources).
 */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        long seed = MinecraftServer.DEFAULT_SEED;
        Set<String> mods = new HashSet<>();
        Path run = Path.of("run"), output = Path.of("src/generated/resources");
        boolean data = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                // Minecraft's dedicated server has no seed option; its seed comes from
                // server.properties.
                case "--seed" -> seed = Long.parseLong(args[++i]);
                case "--mods" -> mods.addAll(Arrays.asList(args[++i].split(",")));
                case "--run" -> run = Path.of(args[++i]);
                case "--output" -> output = Path.of(args[++i]);
                case "--data" -> data = true;
                default -> throw new IllegalArgumentException("Unknown argument " + args[i]);
            }
        }
        if (data) {
            // Minecraft generates data from its separate data Main class rather than through a
            // server flag.
            ModLoader.gatherData(output);
            System.out.println("Wrote the generated data pack to " + output);
            return;
        }
        MinecraftServer server = new MinecraftServer(seed, mods, run, System.out::println);
        server.generateNaturalStructures();
        System.out.println("Done. Type tp <x> <y> <z>, place structure <id>, a command such as /telrovia debug column, or stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("stop"); ) server.run(line);
        System.out.println("Stopping the server");
    }
}
