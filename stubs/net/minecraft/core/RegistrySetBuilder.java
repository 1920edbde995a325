// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** Registry contents made by bootstrap functions, run in the order they were added. */
public class RegistrySetBuilder {
    public interface RegistryBootstrap<T> {
        void run(BootstapContext<T> context);
    }

    private final List<Object[]> bootstraps = new ArrayList<>();

    public <T> RegistrySetBuilder m_254916_(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        bootstraps.add(new Object[] {key, bootstrap});
        return this;
    }

    /** Runs the bootstraps: the entries of each registry by key, in registration order. */
    @SuppressWarnings("unchecked")
    public Map<ResourceKey<?>, Map<ResourceKey<?>, Object>> build() {
        Map<ResourceKey<?>, Map<ResourceKey<?>, Object>> registries = new LinkedHashMap<>();
        Map<ResourceKey<?>, Object> all = new LinkedHashMap<>();
        for (Object[] b : bootstraps) {
            Map<ResourceKey<?>, Object> entries = registries.computeIfAbsent((ResourceKey<?>) b[0], k -> new LinkedHashMap<>());
            ((RegistryBootstrap<Object>) b[1]).run(new BootstapContext<>() {
                @Override public Holder.Reference<Object> m_255272_(ResourceKey<Object> key, Object value) {
                    if (entries.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate key " + key);
                    all.put(key, value);
                    return new Holder.Reference<>(key, value);
                }

                @Override public <S> HolderGetter<S> m_255420_(ResourceKey<? extends Registry<? extends S>> registry) {
                    return new HolderGetter<>() {
                        @Override public Holder.Reference<S> m_255043_(ResourceKey<S> key) {
                            // Here a key must already be registered by this or an earlier
                            // bootstrap; Minecraft's builder gives a reference for any key and
                            // reports those left unbound at the end.
                            if (!all.containsKey(key)) throw new IllegalStateException("Missing " + key);
                            return new Holder.Reference<>(key, (S) all.get(key));
                        }

                        @Override public HolderSet.Named<S> m_254956_(TagKey<S> tag) { return new HolderSet.Named<>(tag); }
                    };
                }
            });
        }
        return registries;
    }
}
