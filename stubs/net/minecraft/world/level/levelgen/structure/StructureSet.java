// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.levelgen.structure;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;

/** A structure placed on a grid; the stand-in's sets hold one structure. */
public record StructureSet(Holder<Structure> structure, RandomSpreadStructurePlacement placement) {
    public static final Codec<StructureSet> CODEC = Codec.of(s -> {
        JsonObject entry = new JsonObject();
        entry.addProperty("structure", s.structure.m_203543_().orElseThrow().m_135782_().toString());
        entry.addProperty("weight", 1);
        JsonArray structures = new JsonArray();
        structures.add(entry);
        JsonObject o = new JsonObject();
        o.add("structures", structures);
        o.add("placement", RandomSpreadStructurePlacement.CODEC.encode(s.placement));
        return o;
    }, json -> {
        JsonObject o = json.getAsJsonObject();
        JsonArray structures = o.getAsJsonArray("structures");
        // Takes exactly one structure and ignores its weight, where the game picks among any
        // number of weighted entries.
        if (structures == null || structures.size() != 1) throw new IllegalArgumentException("Expected one structure in " + o);
        String id = Codec.STRING.decode(structures.get(0).getAsJsonObject().get("structure"));
        return new StructureSet(new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation(id)), null),
                RandomSpreadStructurePlacement.CODEC.decode(o.get("placement")));
    });
}
