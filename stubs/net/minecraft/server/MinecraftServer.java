// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import me.kall.overlapless.data.ExistingStructures;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * The host's part: loads the mod, its config and data pack, makes the overworld, generates the structure sets'
 * natural starts around spawn and runs console lines.
 */
public class MinecraftServer {
    /**
     * Minecraft picks a random seed when none is configured; here every run that passes no seed
     * uses this fixed one, so its worlds repeat.
     */
    public static final long DEFAULT_SEED = 9L;
    private static final ResourceLocation OVERWORLD = new ResourceLocation("overworld");

    public final long seed;
    public final ServerLevel level;
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final Map<ResourceLocation, Structure> structures = new LinkedHashMap<>();
    public final Map<ResourceLocation, StructureSet> sets = new LinkedHashMap<>();
    private final boolean overlapless;
    private final RandomState randomState = new RandomState();
    private final Consumer<String> out;
    private Vec3 position;

    public MinecraftServer(long seed, Set<String> mods, Path runDir, Consumer<String> out) {
        this.seed = seed;
        this.out = out;
        ModLoader.setup(mods, runDir.resolve("config"));
        overlapless = mods.contains("overlapless");
        level = new ServerLevel(new ChunkGenerator(seed, mods.contains("belowground")));
        Map<ResourceLocation, JsonElement> tags = RegistryDataLoader.read("tags/worldgen/biome");
        RegistryDataLoader.read("worldgen/structure").forEach((id, json) -> {
            Structure s = Structure.DIRECT_CODEC.decode(json);
            if (s.biomes() instanceof HolderSet.Named<Biome> named) named.bind(biomeTag(named.key().location(), tags));
            structures.put(id, s);
        });
        RegistryDataLoader.read("worldgen/structure_set").forEach((id, json) -> {
            StructureSet set = StructureSet.CODEC.decode(json);
            Holder.Reference<Structure> ref = (Holder.Reference<Structure>) set.structure();
            Structure s = structures.get(ref.key().m_135782_());
            if (s == null) throw new IllegalStateException("Structure set " + id + " names a missing structure " + ref.key());
            ref.bind(s);
            sets.put(id, set);
        });
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        teleport(new Vec3(8, level.generator().terrainTop(8, 8) + 1, 8));
    }

    /** A biome tag's biomes; #minecraft:is_overworld holds every overworld biome of the stand-in. */
    private static List<Holder<Biome>> biomeTag(ResourceLocation id, Map<ResourceLocation, JsonElement> tags) {
        List<Holder<Biome>> biomes = new ArrayList<>();
        if (!tags.containsKey(id)) {
            if (!id.toString().equals("minecraft:is_overworld")) throw new IllegalStateException("Unknown biome tag #" + id);
            for (String b : List.of("minecraft:plains", "minecraft:ocean")) biomes.add(Biome.holder(b));
            BiomeSource.CAVE_BIOMES.forEach(b -> biomes.add(Biome.holder(b)));
            BiomeSource.BELOWGROUND_BIOMES.forEach(b -> biomes.add(Biome.holder(b)));
            return biomes;
        }
        // Only one file per tag id is read, the last found on the class path; Minecraft merges a
        // tag's values from every pack unless one sets replace.
        for (JsonElement v : tags.get(id).getAsJsonObject().getAsJsonArray("values")) {
            // Only plain string entries work: Minecraft's tag files also allow objects with id and
            // required, and getAsString on such an object throws here.
            String s = v.getAsString();
            if (s.startsWith("#")) biomes.addAll(biomeTag(new ResourceLocation(s.substring(1)), tags));
            else biomes.add(Biome.holder(s));
        }
        return biomes;
    }

    public CommandSourceStack source(int permission, Consumer<String> output) {
        return new CommandSourceStack(level, position, permission, output);
    }

    /** Moves the console and loads the chunks within 8 of it. */
    public void teleport(Vec3 to) {
        position = to;
        int cx = (int) Math.floor(to.x()) >> 4, cz = (int) Math.floor(to.z()) >> 4;
        for (int x = cx - 8; x <= cx + 8; x++) {
            for (int z = cz - 8; z <= cz + 8; z++) level.chunk(x, z);
        }
    }

    /** The natural starts of every structure set in the regions that meet at spawn. */
    public List<StructureStart> generateNaturalStructures() {
        List<StructureStart> placed = new ArrayList<>();
        for (StructureSet set : sets.values()) {
            // Only the four regions meeting at the origin are tried; Minecraft checks placements
            // in every chunk it generates, anywhere in the world.
            for (int rx = -1; rx <= 0; rx++) {
                for (int rz = -1; rz <= 0; rz++) {
                    ChunkPos chunk = set.placement().candidate(seed, rx, rz);
                    StructureStart start = generate(set.structure().m_203543_().orElseThrow().m_135782_(), chunk, true);
                    if (start != null) placed.add(start);
                }
            }
        }
        return placed;
    }

    /**
     * Generates the structure at the chunk: its own choice of a start, the biome check of natural generation, each
     * piece saved to a tag and loaded back, then placement chunk by chunk. Null when there is no start.
     */
    public StructureStart generate(ResourceLocation id, ChunkPos chunk, boolean natural) {
        Structure structure = structures.get(id);
        if (structure == null) throw new IllegalArgumentException("Unknown structure " + id);
        ChunkGenerator generator = level.generator();
        var stub = structure.findGenerationPoint(new Structure.GenerationContext(generator, generator.biomeSource,
                randomState, WorldgenRandom.of(seed, chunk.f_45578_, chunk.f_45579_, 0), chunk, level));
        if (stub.isEmpty()) return null;
        BlockPos pos = stub.get().position();
        if (natural && !structure.biomes().contains(generator.biomeSource.biomeAt(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())))
            return null;
        StructurePieceSerializationContext context = new StructurePieceSerializationContext();
        List<StructurePiece> pieces = new ArrayList<>();
        for (StructurePiece p : stub.get().pieces().pieces()) pieces.add(StructurePiece.load(context, p.createTag(context).copy()));
        if (pieces.isEmpty()) return null;
        StructureStart start = new StructureStart(structure, pieces);
        BoundingBox b = start.box();
        if (overlapless && ExistingStructures.getAnyExisting(b.m_162395_(), b.m_162399_(), b.m_162398_(), b.m_162401_(),
                b.m_162396_(), b.m_162400_(), id, OVERWORLD) != null) {
            out.accept("Overlapless blocked " + id + " at chunk " + chunk);
            return null;
        }
        for (int cx = b.m_162395_() >> 4; cx <= b.m_162399_() >> 4; cx++) {
            for (int cz = b.m_162398_() >> 4; cz <= b.m_162401_() >> 4; cz++) {
                ChunkPos c = new ChunkPos(cx, cz);
                WorldGenLevel target = natural ? new WorldGenRegion(level, c) : level;
                BoundingBox chunkBox = new BoundingBox(cx << 4, level.m_141937_(), cz << 4, (cx << 4) + 15, level.m_151558_() - 1, (cz << 4) + 15);
                for (StructurePiece p : pieces) {
                    if (p.m_73547_().m_71049_(chunkBox)) p.m_213694_(target, level.m_215010_(), generator,
                            WorldgenRandom.of(seed, cx, cz, 1), chunkBox, c, pos);
                }
            }
        }
        if (overlapless) ExistingStructures.afterStructureGeneration(b.m_162395_(), b.m_162399_(), b.m_162398_(), b.m_162401_(),
                b.m_162396_(), b.m_162400_(), id, OVERWORLD);
        level.m_215010_().add(start);
        out.accept((natural ? "Generated " : "Placed ") + id + " at chunk " + chunk + ", start " + pos.m_123344_());
        return start;
    }

    /** A console line: tp x y z, place structure <id>, or a command for the dispatcher. */
    public void run(String line) {
        line = line.strip();
        if (line.startsWith("/")) line = line.substring(1);
        String[] words = line.split(" +");
        if (line.isEmpty()) return;
        // Handled outside the dispatcher, moving the console's own position; Minecraft's console
        // has no position, and its tp x y z asks for a player.
        if (words[0].equals("tp")) {
            try {
                if (words.length != 4) throw new NumberFormatException();
                teleport(new Vec3(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
                out.accept("Teleported to " + words[1] + ", " + words[2] + ", " + words[3]);
            } catch (NumberFormatException e) {
                out.accept("Usage: tp <x> <y> <z>");
            }
        } else if (words[0].equals("place") && words.length == 3 && words[1].equals("structure")) {
            ResourceLocation id = new ResourceLocation(words[2]);
            if (!structures.containsKey(id)) out.accept("Unknown structure " + id);
            else if (generate(id, new ChunkPos(BlockPos.m_274446_(position)), false) == null) out.accept("Failed to place structure " + id);
        } else {
            try {
                dispatcher.execute(line, source(4, out));
            } catch (CommandSyntaxException e) {
                out.accept(e.getMessage());
            } catch (RuntimeException e) {
                out.accept("An unexpected error occurred trying to execute that command: " + e);
            }
        }
    }
}
