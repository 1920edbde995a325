// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.levelgen.structure.placement;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.WorldgenRandom;

/** One candidate chunk per region of spacing x spacing chunks. */
public record RandomSpreadStructurePlacement(int spacing, int separation, RandomSpreadType spreadType, int salt) {
    public static final Codec<RandomSpreadStructurePlacement> CODEC = Codec.of(p -> {
        JsonObject o = new JsonObject();
        o.addProperty("type", "minecraft:random_spread");
        o.addProperty("spacing", p.spacing);
        o.addProperty("separation", p.separation);
        o.add("spread_type", RandomSpreadType.CODEC.encode(p.spreadType));
        o.addProperty("salt", p.salt);
        return o;
    }, json -> {
        JsonObject o = json.getAsJsonObject();
        if (!"minecraft:random_spread".equals(Codec.STRING.decode(o.get("type"))))
            throw new IllegalArgumentException("Unsupported placement " + o.get("type"));
        return new RandomSpreadStructurePlacement(Codec.INT.decode(o.get("spacing")), Codec.INT.decode(o.get("separation")),
                RandomSpreadType.CODEC.decode(o.get("spread_type")), Codec.INT.decode(o.get("salt")));
    });

    /** The region's corner plus an offset in [0, spacing - separation) per axis, from the seed, region and salt. */
    public ChunkPos candidate(long seed, int regionX, int regionZ) {
        WorldgenRandom random = WorldgenRandom.of(seed, regionX, regionZ, salt);
        int range = spacing - separation;
        return new ChunkPos(regionX * spacing + random.m_188503_(range), regionZ * spacing + random.m_188503_(range));
    }
}
