// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.levelgen.structure;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    /** The structure as JSON: its type's id under "type", then the fields of that type's codec. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<Structure> DIRECT_CODEC = Codec.of(s -> {
        JsonObject o = new JsonObject();
        o.addProperty("type", BuiltInRegistries.STRUCTURE_TYPE.m_7981_(s.m_213658_()).toString());
        ((Codec) s.m_213658_().codec()).encode(s).getAsJsonObject().entrySet()
                .forEach(e -> o.add(((Map.Entry<String, JsonElement>) e).getKey(), ((Map.Entry<String, JsonElement>) e).getValue()));
        return o;
    }, json -> {
        String id = Codec.STRING.decode(json.getAsJsonObject().get("type"));
        StructureType<?> type = BuiltInRegistries.STRUCTURE_TYPE.get(new ResourceLocation(id));
        if (type == null) throw new IllegalArgumentException("Unknown structure type " + id);
        return type.codec().decode(json);
    });

    private final StructureSettings settings;

    protected Structure(StructureSettings settings) { this.settings = settings; }

    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(RecordCodecBuilder.Instance<S> instance) {
        return StructureSettings.CODEC.forGetter(s -> ((Structure) s).settings);
    }

    public HolderSet<Biome> biomes() { return settings.biomes(); }

    protected abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    /** What the host calls: the structure's own choice of a start for the context's chunk. */
    public Optional<GenerationStub> findGenerationPoint(GenerationContext context) { return m_214086_(context); }

    public record StructureSettings(HolderSet<Biome> biomes, Map<?, ?> spawnOverrides, GenerationStep.Decoration step,
            TerrainAdjustment terrainAdaptation) {
        /**
         * Always writes empty spawn overrides and writes biomes only as a tag, so a biome set that
         * is not a named tag fails to cast; the game's codec writes both as given.
         */
        static final MapCodec<StructureSettings> CODEC = MapCodec.of((s, out) -> {
            out.addProperty("biomes", "#" + ((HolderSet.Named<Biome>) s.biomes).key().location());
            out.add("spawn_overrides", new JsonObject());
            out.add("step", GenerationStep.Decoration.CODEC.encode(s.step));
            out.add("terrain_adaptation", TerrainAdjustment.CODEC.encode(s.terrainAdaptation));
        }, in -> {
            String biomes = Codec.STRING.decode(in.get("biomes"));
            if (!biomes.startsWith("#")) throw new IllegalArgumentException("The stand-in reads biome tags only: " + biomes);
            if (in.has("spawn_overrides") && in.getAsJsonObject("spawn_overrides").size() > 0)
                throw new IllegalArgumentException("The stand-in has no spawn overrides");
            return new StructureSettings(new HolderSet.Named<>(TagKey.m_203882_(Registries.f_256952_, new ResourceLocation(biomes.substring(1)))),
                    Map.of(), GenerationStep.Decoration.CODEC.decode(in.get("step")),
                    in.has("terrain_adaptation") ? TerrainAdjustment.CODEC.decode(in.get("terrain_adaptation")) : TerrainAdjustment.NONE);
        });
    }

    /**
     * Lacks the game's registry access, template manager, seed and biome filter.
     */
    public record GenerationContext(ChunkGenerator f_226622_, BiomeSource f_226623_, RandomState f_226624_,
            WorldgenRandom f_226626_, ChunkPos f_226628_, LevelHeightAccessor f_226629_) {}

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
        public StructurePiecesBuilder pieces() {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            generator.accept(builder);
            return builder;
        }
    }
}
