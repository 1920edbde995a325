// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.resources;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/** The codecs of the data-driven registries, and the reading of data packs on the class path. */
public final class RegistryDataLoader {
    private RegistryDataLoader() {}

    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    public static Codec<?> codec(ResourceKey<?> registry) {
        if (registry.equals(Registries.f_256944_)) return Structure.DIRECT_CODEC;
        if (registry.equals(Registries.f_256998_)) return StructureSet.CODEC;
        // Only structure and structure set codecs exist here; Minecraft's loader covers every
        // data-driven registry.
        throw new IllegalArgumentException("No codec for " + registry);
    }

    /** Every data/<ns>/<folder>/<path>.json on the class path, by ns:path. */
    public static Map<ResourceLocation, JsonElement> read(String folder) {
        Map<ResourceLocation, JsonElement> found = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        try {
            Enumeration<URL> roots = RegistryDataLoader.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                // Only class-path folders are read and jar contents are skipped, whereas Minecraft
                // reads data packs through its resource manager, jars included.
                if (!"file".equals(url.getProtocol())) continue;
                Path data = Path.of(url.toURI());
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path ns : namespaces.toList()) {
                        Path dir = ns.resolve(folder);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path f : files.filter(p -> p.toString().endsWith(".json")).toList()) {
                                String path = dir.relativize(f).toString().replace('\\', '/');
                                found.put(new ResourceLocation(ns.getFileName().toString(), path.substring(0, path.length() - 5)),
                                        JsonParser.parseString(Files.readString(f)));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
