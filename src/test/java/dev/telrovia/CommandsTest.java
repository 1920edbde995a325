/*
 * Tests the debug commands through the server's command dispatcher. start runs one natural
 * generation and keeps the last start's cavern shape. Before each test the player is teleported
 * into that cavern, and run executes a command at permission level 2, sending feedback into a
 * list. The tests check the column, breach and floating reports, the caverns alias, argument
 * bounds and the permission requirement.
 */
package dev.telrovia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.telrovia.worldgen.CavernPiece;
import dev.telrovia.worldgen.CavernShape;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest {
    private static MinecraftServer server;
    private static CavernShape cavern;
    /**
     * This is a per-instance field, and JUnit creates a new instance for each test, so out.get(0)
     * is the current test's first feedback line.
     */
    private final List<String> out = new ArrayList<>();

    @BeforeAll
    static void start() {
        server = Servers.start(Set.of(), null, new ArrayList<>());
        var starts = server.generateNaturalStructures();
        cavern = ((CavernPiece) starts.get(starts.size() - 1).m_73602_().get(0)).shape(-64);
    }

    @BeforeEach
    void inTheCavern() {
        // Stands on the middle of the centre block, eight above the floor. This runs before every
        // test because breachOutsideEveryCavernFails teleports far away.
        server.teleport(new Vec3(cavern.centreX + 0.5, cavern.floorY + 8, cavern.centreZ + 0.5));
    }

    private int run(String command) throws CommandSyntaxException {
        // Runs at permission level 2; the last test shows that levels 0 and 1 are refused.
        return server.dispatcher.execute(command, server.source(2, out::add));
    }

    @Test
    void columnShowsTheCavernFloorCeilingSeabedAndProfile() throws Exception {
        assertEquals(1, run("telrovia debug column"));
        CavernShape.Column col = cavern.column(cavern.centreX, cavern.centreZ);
        String line = out.get(0);
        assertTrue(line.startsWith("Column " + cavern.centreX + " " + cavern.centreZ + ":"), line);
        assertTrue(line.contains(String.format("[cavern floor %.1f ceil %.1f]", col.floor(), col.ceil())), line);
        assertTrue(line.contains(" seaFloor=" + server.level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.OCEAN_FLOOR,
                cavern.centreX, cavern.centreZ)), line);
        // The profile lists runs as low..high block between bars. The bottom run must be bedrock
        // at -64 alone, and some run must be air.
        assertTrue(line.contains(" | -64..-64 bedrock | "), line);
        assertTrue(Pattern.compile("\\| -?\\d+\\.\\.-?\\d+ air \\|").matcher(line).find(), line);
    }

    @Test
    void breachReportsTheCavernAndTheAliasGivesTheSame() throws Exception {
        int result = run("telrovia debug breach 64");
        // The caverns alias must return the same count and print an identical line, so out holds
        // the two lines in order.
        assertEquals(result, run("caverns debug breach 64"));
        assertEquals(out.get(0), out.get(1));
        // The line opens with a bracketed word@x,y,z hN tag, then gives the breach count, which
        // must equal the command result, and the open column count, which must exceed 1000.
        Matcher m = Pattern.compile("^\\[\\w+@-?\\d+,-?\\d+,-?\\d+ h\\d+\\]: (\\d+) breach\\(es\\) in (\\d+) open cavern column").matcher(out.get(0));
        assertTrue(m.find(), out.get(0));
        assertEquals(result, Integer.parseInt(m.group(1)));
        assertTrue(Integer.parseInt(m.group(2)) > 1000, out.get(0));
        assertTrue(out.get(0).contains("thinnest rock roof 12 at"), out.get(0));
    }

    @Test
    void breachOutsideEveryCavernFails() throws Exception {
        server.teleport(new Vec3(3000, 70, 3000));
        // Far outside any cavern, the command returns -1 with exactly one message.
        assertEquals(-1, run("telrovia debug breach"));
        assertEquals(List.of("No massive cavern covers this chunk"), out);
    }

    @Test
    void floatingCountsUnsupportedBlocksByIdWithSamples() throws Exception {
        int x = cavern.centreX, y = cavern.floorY + 20, z = cavern.centreZ;
        assertTrue(server.level.m_8055_(new BlockPos(x, y, z)).m_60795_());
        // The count before placing is the baseline, so only the rise of two is asserted.
        int before = run("telrovia debug floating 4");
        // Of the four blocks set with flag 2, only two may be counted; the ids in the report show
        // which.
        server.level.m_7731_(new BlockPos(x, y, z), Blocks.f_152490_.m_49966_(), 2);
        server.level.m_7731_(new BlockPos(x + 2, y, z), Blocks.f_152543_.m_49966_(), 2);
        server.level.m_7731_(new BlockPos(x - 2, y, z), Blocks.f_50069_.m_49966_(), 2);
        server.level.m_7731_(new BlockPos(x, y, z + 2), Blocks.f_50033_.m_49966_(), 2);
        assertEquals(before + 2, run("telrovia debug floating 4"));
        // out.get(0) holds the baseline run's line.
        String line = out.get(1);
        assertTrue(line.startsWith((before + 2) + " unsupported decoration block(s) within 4: "), line);
        assertTrue(line.contains("amethyst_block=1") && line.contains("moss_carpet=1") && !line.contains("stone=") && !line.contains("cobweb"), line);
        // The sample list must name the checked position as x, y, z.
        assertTrue(line.contains("amethyst_block@" + x + ", " + y + ", " + z), line);
    }

    @Test
    void aRadiusOutOfRangeIsRefusedWithBrigadiersMessage() {
        var e = assertThrows(CommandSyntaxException.class, () -> run("telrovia debug floating 2"));
        // Position 24 is where the argument begins: "telrovia debug floating " is 8+1+5+1+8+1 = 24
        // characters. Radius 4 is the floating minimum and 160 is the breach maximum.
        assertTrue(e.getMessage().startsWith("Integer must not be less than 4, found 2 at position 24"), e.getMessage());
        e = assertThrows(CommandSyntaxException.class, () -> run("caverns debug breach 161"));
        assertTrue(e.getMessage().startsWith("Integer must not be more than 160, found 161"), e.getMessage());
    }

    @Test
    void aSourceBelowLevelTwoCannotRunEither() {
        // For levels 0 and 1 neither root is usable, so the dispatcher reports an unknown command
        // and no feedback reaches out.
        for (int level = 0; level < 2; level++) {
            for (String command : List.of("telrovia debug column", "caverns debug column")) {
                var source = server.source(level, out::add);
                var e = assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute(command, source));
                assertTrue(e.getMessage().startsWith("Unknown command"), e.getMessage());
            }
        }
        assertTrue(out.isEmpty());
    }
}
