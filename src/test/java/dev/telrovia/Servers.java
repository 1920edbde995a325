package dev.telrovia;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

/** Starts the stand-in server as the console does, in a fresh run folder with the given config lines. */
final class Servers {
    private Servers() {}

    static MinecraftServer start(Set<String> mods, String config, List<String> out) {
        try {
            Path run = Files.createTempDirectory("telrovia-run");
            if (config != null) {
                Files.createDirectories(run.resolve("config"));
                Files.writeString(run.resolve("config/telrovia-common.toml"), "[massive_caverns]\n" + config);
            }
            return new MinecraftServer(MinecraftServer.DEFAULT_SEED, mods, run, out::add);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
