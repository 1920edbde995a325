/*
 * Integration tests for cavern worldgen. One shared server, started through Servers.start,
 * generates natural structures once. Several tests read those starts, the cavern shape of each
 * first piece and the lines the server logs. Other tests start their own servers with config text,
 * or call ModLoader.setup directly to check the config file and the advisory lines on standard
 * error.
 */
package dev.telrovia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.telrovia.worldgen.CavernPiece;
import dev.telrovia.worldgen.CavernShape;
import dev.telrovia.worldgen.CavernVariant;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.kall.overlapless.data.ExistingStructures;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CavernGenerationTest {
    /**
     * Collects the lines the shared server prints; the natural-cavern test looks here for the
     * generation message.
     */
    private static final List<String> out = new ArrayList<>();
    private static MinecraftServer server;
    /**
     * Filled by the single natural generation pass in start; no test regenerates them.
     */
    private static List<StructureStart> natural;

    @BeforeAll
    static void start() {
        // A null config makes Servers write no config file, so the server runs on its defaults.
        server = Servers.start(Set.of(), null, out);
        natural = server.generateNaturalStructures();
    }

    /**
     * A start whose first piece is not a CavernPiece fails here with ClassCastException.
     */
    private static CavernPiece piece(StructureStart start) { return (CavernPiece) start.m_73602_().get(0); }

    /**
     * Gives the block's registry id as a bare name such as bedrock or air, the form the assertions
     * compare against.
     */
    private static String block(ServerLevel level, int x, int y, int z) {
        return BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(new BlockPos(x, y, z)).m_60734_()).m_135815_();
    }

    @Test
    void theConfigFileIsWrittenWithEveryOption(@TempDir Path dir) throws Exception {
        // Setup writes the config into an empty temp folder. Each key must appear followed by " =
        // ", so a key named only inside a comment fails.
        ModLoader.setup(Set.of(), dir);
        String toml = Files.readString(dir.resolve("telrovia-common.toml"));
        for (String key : List.of("enabled", "chance", "minFloorY", "maxFloorY", "sizeScale", "surfaceMargin", "waterfalls",
                "decorationDensity", "grand_hall", "sunken_cavern", "abyssal_chamber", "cathedral_cavern")) {
            assertTrue(toml.contains(key + " = "), key);
        }
        assertTrue(toml.contains("# Range: 0.0 ~ 1.0"));
    }

    @Test
    void aNaturalCavernIsCarvedBetweenFloorAndCeilingUnderTheSurfaceMargin() {
        assertFalse(natural.isEmpty());
        assertTrue(out.stream().anyMatch(l -> l.startsWith("Generated telrovia:massive_cavern at chunk")));
        ServerLevel level = server.level;
        CavernShape shape = piece(natural.get(natural.size() - 1)).shape(-64);
        int open = 0, air = 0;
        // Samples every fourth column across a 121-block square around the centre, which is 31 by
        // 31, or 961 columns.
        for (int x = shape.centreX - 60; x <= shape.centreX + 60; x += 4) {
            for (int z = shape.centreZ - 60; z <= shape.centreZ + 60; z += 4) {
                assertEquals("bedrock", block(level, x, -64, z));
                int seabed = level.m_6924_(Heightmap.Types.OCEAN_FLOOR, x, z);
                // The twelve blocks under the ocean floor heightmap must be solid, so carving
                // never breaches the seabed.
                for (int y = seabed - 12; y < seabed; y++) assertFalse(level.m_8055_(new BlockPos(x, y, z)).m_60795_(), x + " " + y + " " + z);
                CavernShape.Column col = shape.column(x, z);
                // Only columns the shape covers, at least 12 tall and with a ceiling at least 14
                // below the seabed, count as open; floor -40, ceiling -20 and seabed 0 counts.
                if (col == null || col.ceil() - col.floor() < 12 || col.ceil() > seabed - 14) continue;
                open++;
                // The mid height is truncated to int, so floor -40.5 and ceiling -20 are checked
                // at y -30.
                if (block(level, x, (int) ((col.floor() + col.ceil()) / 2), z).equals("air")) air++;
            }
        }
        // Needs more than 50 open columns and air in more than 80 percent of them; with 60 open,
        // 49 air passes and 48 fails.
        assertTrue(open > 50 && air > open * 0.8, air + " of " + open + " columns open");
    }

    @Test
    void aPieceReloadedFromItsTagHasTheSameShape() {
        // The piece is saved to a tag and loaded from a copy, so the reloaded piece shares no tag
        // object with the original.
        CavernPiece piece = piece(natural.get(0));
        StructurePieceSerializationContext ctx = new StructurePieceSerializationContext();
        CavernPiece reloaded = (CavernPiece) StructurePiece.load(ctx, piece.createTag(ctx).copy());
        assertEquals(piece.createTag(ctx).toString(), reloaded.createTag(ctx).toString());
        CavernShape a = piece.shape(-64), b = reloaded.shape(-64);
        // Columns are compared every ninth block over a 181-block square, 21 by 21 positions, and
        // the tunnel lists must be equal.
        for (int x = a.centreX - 90; x <= a.centreX + 90; x += 9) {
            for (int z = a.centreZ - 90; z <= a.centreZ + 90; z += 9) assertEquals(a.column(x, z), b.column(x, z));
        }
        assertEquals(a.tunnels, b.tunnels);
    }

    @Test
    void floorsTakeThePaletteOfTheirBiome() {
        Set<String> lush = new HashSet<>(), dripstone = new HashSet<>();
        ServerLevel level = server.level;
        for (StructureStart start : natural) {
            CavernShape shape = piece(start).shape(-64);
            // Scans every column within 100 of each start's centre, skipping columns outside the
            // shape or with a floor above -6.
            for (int x = shape.centreX - 100; x <= shape.centreX + 100; x++) {
                for (int z = shape.centreZ - 100; z <= shape.centreZ + 100; z++) {
                    CavernShape.Column col = shape.column(x, z);
                    if (col == null || col.floor() > -6) continue;
                    // Starts two below the cavern floor and climbs while the block above is solid,
                    // stopping at the top solid block of the floor or at the ceiling.
                    int y = (int) col.floor() - 2;
                    while (y < col.ceil() && !level.m_8055_(new BlockPos(x, y + 1, z)).m_60795_()) y++;
                    var biome = level.m_204166_(new BlockPos(x, y, z));
                    if (biome.equals(Biome.holder("lush_caves"))) lush.add(block(level, x, y, z));
                    if (biome.equals(Biome.holder("dripstone_caves"))) dripstone.add(block(level, x, y, z));
                }
            }
        }
        // Lush floors must show both moss_block and rooted_dirt; dripstone floors need
        // dripstone_block and must never show moss_block.
        assertTrue(lush.contains("moss_block") && lush.contains("rooted_dirt"), lush.toString());
        assertTrue(dripstone.contains("dripstone_block"), dripstone.toString());
        assertFalse(dripstone.contains("moss_block"), dripstone.toString());
    }

    @Test
    void disabledCavernsStartNowhereButAForcedVariantIsPlacedAndDeepDarkFloorsGetNone() {
        List<String> lines = new ArrayList<>();
        // Servers prefixes these lines with the massive_caverns header, so they turn caverns off
        // and set maxFloorY to -8.
        MinecraftServer s = Servers.start(Set.of(), "enabled = false\nmaxFloorY = -8\n", lines);
        assertTrue(s.generateNaturalStructures().isEmpty());
        s.run("place structure telrovia:abyssal_chamber");
        assertTrue(lines.get(lines.size() - 1).startsWith("Placed telrovia:abyssal_chamber at chunk [0, 0]"), lines.toString());
        ResourceLocation grandHall = new ResourceLocation("telrovia:grand_hall");
        int deepDark = 0, lush = 0;
        // Samples 225 chunks, every sixth from -40 to 40 on both axes, reading the biome at y -8,
        // the configured maxFloorY.
        for (int cx = -40; cx <= 40; cx += 6) {
            for (int cz = -40; cz <= 40; cz += 6) {
                ChunkPos c = new ChunkPos(cx, cz);
                var biome = s.level.generator().biomeSource.biomeAt(c.m_151390_(), -8, c.m_151393_());
                // The postfix counters check only the first two deep dark and the first two lush
                // chunks but keep counting, so the final assert needs at least two of each; deep
                // dark must give no start and lush must give one.
                if (biome.equals(Biome.holder("deep_dark")) && deepDark++ < 2) assertNull(s.generate(grandHall, c, false));
                if (biome.equals(Biome.holder("lush_caves")) && lush++ < 2) assertNotNull(s.generate(grandHall, c, false));
            }
        }
        assertTrue(deepDark >= 2 && lush >= 2);
    }

    @Test
    void theVariantWeightsDecideTheVariant() {
        // With chance 1.0 and weight only on cathedral_cavern, every natural start must use that
        // variant.
        MinecraftServer s = Servers.start(Set.of(), "chance = 1.0\n[massive_caverns.variant_weights]\n"
                + "grand_hall = 0\nsunken_cavern = 0\nabyssal_chamber = 0\ncathedral_cavern = 100\n", new ArrayList<>());
        List<StructureStart> starts = s.generateNaturalStructures();
        assertFalse(starts.isEmpty());
        for (StructureStart start : starts) assertSame(CavernVariant.CATHEDRAL_CAVERN, piece(start).shape(-64).variant);
        // With all four weights at zero, no start is made even at chance 1.0.
        s = Servers.start(Set.of(), "chance = 1.0\n[massive_caverns.variant_weights]\n"
                + "grand_hall = 0\nsunken_cavern = 0\nabyssal_chamber = 0\ncathedral_cavern = 0\n", new ArrayList<>());
        assertTrue(s.generateNaturalStructures().isEmpty());
    }

    @Test
    void overlaplessBlocksOverlapsOfOtherStructuresButNeverACavern() {
        // ExistingStructures keeps static state, so it is cleared before this server starts.
        ExistingStructures.clear();
        List<String> lines = new ArrayList<>();
        MinecraftServer s = Servers.start(Set.of("overlapless"), null, lines);
        assertFalse(s.generateNaturalStructures().isEmpty());
        assertTrue(ExistingStructures.recorded().isEmpty());
        ResourceLocation overworld = new ResourceLocation("overworld");
        // A village box recorded by hand must block a mineshaft whose ranges overlap it, but not
        // telrovia:grand_hall with the same ranges.
        ExistingStructures.afterStructureGeneration(-20, 20, -20, 20, -30, 0, new ResourceLocation("village"), overworld);
        assertNotNull(ExistingStructures.getAnyExisting(0, 30, 0, 30, -10, 10, new ResourceLocation("mineshaft"), overworld));
        assertNull(ExistingStructures.getAnyExisting(0, 30, 0, 30, -10, 10, new ResourceLocation("telrovia:grand_hall"), overworld));
        s.run("place structure telrovia:grand_hall");
        assertTrue(lines.get(lines.size() - 1).startsWith("Placed telrovia:grand_hall"), lines.toString());
        assertEquals(1, ExistingStructures.recorded().size());
    }

    @Test
    void theAdvisoryLinesAppearOnlyWithTheirModLoaded(@TempDir Path dir) {
        // Standard error is swapped for each setup call so that each run is captured separately.
        // It is restored in finally, so a failing setup cannot leave later output going into these
        // buffers.
        PrintStream err = System.err;
        ByteArrayOutputStream with = new ByteArrayOutputStream(), without = new ByteArrayOutputStream();
        try {
            System.setErr(new PrintStream(without, true));
            ModLoader.setup(Set.of(), dir);
            System.setErr(new PrintStream(with, true));
            ModLoader.setup(Set.of("belowground", "overlapless"), dir);
        } finally {
            System.setErr(err);
        }
        // Without extra mods no advisory line may appear; with both mods, each advisory names its
        // mod.
        assertFalse(without.toString().contains("is installed"), without.toString());
        assertTrue(with.toString().contains("Belowground is installed"), with.toString());
        assertTrue(with.toString().contains("Overlapless is installed"), with.toString());
    }
}
