// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/** A location within a registry. */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    /**
     * Makes a new key each call; the game interns keys, so == works there.
     */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new ResourceKey<>(registry.location(), location);
    }

    public static <T> ResourceKey<Registry<T>> root(String name) {
        return new ResourceKey<>(new ResourceLocation("minecraft:root"), new ResourceLocation(name));
    }

    public ResourceLocation m_135782_() { return location; }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
