// Stand-in for Forge 47, which cannot be had here.
package net.minecraftforge.common.data;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;

/** Writes each entry of the given mods' namespaces, encoded by its registry's codec, as JSON. */
public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    /**
     * The registries future is ignored and run writes each file at once, while Forge's provider
     * merges the builder into that lookup and returns a future from run(CachedOutput).
     */
    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
            RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.builder = builder;
        this.modIds = modIds;
    }

    @SuppressWarnings("unchecked")
    @Override public void run() throws IOException {
        for (Map.Entry<ResourceKey<?>, Map<ResourceKey<?>, Object>> registry : builder.build().entrySet()) {
            Codec<Object> codec = (Codec<Object>) RegistryDataLoader.codec(registry.getKey());
            for (Map.Entry<ResourceKey<?>, Object> e : registry.getValue().entrySet()) {
                var id = e.getKey().m_135782_();
                if (!modIds.contains(id.m_135827_())) continue;
                Path file = output.outputFolder().resolve("data/" + id.m_135827_() + "/"
                        + registry.getKey().m_135782_().m_135815_() + "/" + id.m_135815_() + ".json");
                JsonElement json = codec.encode(e.getValue());
                Files.createDirectories(file.getParent());
                Files.writeString(file, RegistryDataLoader.GSON.toJson(json) + "\n");
            }
        }
    }
}
