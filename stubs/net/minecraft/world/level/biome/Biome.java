// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.biome;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biome {
    private static final Map<ResourceLocation, Holder.Reference<Biome>> HOLDERS = new HashMap<>();

    private Biome() {}

    /** The holder of the stand-in biome with this id. */
    public static synchronized Holder.Reference<Biome> holder(String id) {
        return HOLDERS.computeIfAbsent(new ResourceLocation(id),
                l -> new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, l), new Biome()));
    }
}
