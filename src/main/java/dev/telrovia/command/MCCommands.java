/*
 * Registers op-level diagnostic commands that read blocks in loaded chunks around the command
 * source, report counts as one feedback message and return a count as the command result. The
 * floating scan walks every block in a square. The breach scan walks only the columns of cavern
 * pieces whose structure starts reference the source's chunk. The column report prints a single
 * vertical profile. Breach and column both rebuild each CavernPiece's CavernShape from the level's
 * lowest scan y and ask it for per-column floor and ceiling values. Nothing is modified, and all
 * state is local to each call.
 */
package dev.telrovia.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import dev.telrovia.TelroVia;
import dev.telrovia.config.MCConfig;
import dev.telrovia.worldgen.CavernPiece;
import dev.telrovia.worldgen.CavernShape;
import dev.telrovia.worldgen.CavernStructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Diagnostics under {@code /telrovia} (alias {@code /caverns}):
 *
 * <ul>
 *   <li>{@code debug floating [radius]} - counts unsupported blocks within a
 *       radius, by block id; decoration blocks count when all their
 *       neighbours are air.</li>
 *   <li>{@code debug breach [radius]} - counts cavern columns whose open
 *       space reaches the seabed, plus flooded, perched-water, loose-floor
 *       and thin-roof columns.</li>
 *   <li>{@code debug column} - prints the column under the player: the
 *       caverns covering it, its footprint floor/ceiling, the seabed
 *       heightmap, and the vertical block profile up to the surface.</li>
 * </ul>
 *
 * All commands run at op level 2.
 */
@Mod.EventBusSubscriber(modid = TelroVia.MOD_ID)
public final class MCCommands {
    private MCCommands() {}

    /**
     * The full tree is built once under telrovia, and caverns is a second literal that
     * redirects to that root node, so both names share every subcommand and argument. Without a
     * radius, floating uses 48 and breach uses 128. Explicit radii are range-checked by the
     * integer argument types: 4 to 128 for floating and 4 to 160 for breach.
     */
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();
        LiteralCommandNode<CommandSourceStack> root = d.register(Commands.m_82127_("telrovia")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("debug")
                        .then(Commands.m_82127_("floating")
                                .executes(c -> floating(c, 48))
                                .then(Commands.m_82129_("radius", IntegerArgumentType.integer(4, 128))
                                        .executes(c -> floating(c, IntegerArgumentType.getInteger(c, "radius")))))
                        .then(Commands.m_82127_("column")
                                .executes(MCCommands::column))
                        .then(Commands.m_82127_("breach")
                                .executes(c -> breach(c, 128))
                                .then(Commands.m_82129_("radius", IntegerArgumentType.integer(4, 160))
                                        .executes(c -> breach(c, IntegerArgumentType.getInteger(c, "radius")))))));
        d.register(Commands.m_82127_("caverns").requires(s -> s.m_6761_(2)).redirect(root));
    }

    /**
     * Scans a (2r+1) by (2r+1) square centred on the source, for example 97 by 97 columns with the
     * default radius of 48. Columns in chunks that fail the chunk check are skipped. Counts are
     * keyed by the block id's path alone, so equal paths from two namespaces are merged. Returns
     * the number of flagged blocks.
     */
    private static int floating(CommandContext<CommandSourceStack> ctx, int radius) {
        ServerLevel level = ctx.getSource().m_81372_();
        BlockPos centre = BlockPos.m_274446_(ctx.getSource().m_81371_());
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        Map<String, Integer> counts = new HashMap<>();
        List<String> samples = new ArrayList<>();
        int total = 0;
        // The scan stops at 200 or at the level's upper limit minus one, whichever is lower, which
        // bounds the work per column however tall the level is.
        int top = Math.min(level.m_151558_() - 1, 200);
        for (int x = centre.m_123341_() - radius; x <= centre.m_123341_() + radius; x++) {
            for (int z = centre.m_123343_() - radius; z <= centre.m_123343_() + radius; z++) {
                // x >> 4 and z >> 4 floor-divide by 16, giving the chunk that holds the column;
                // for example, x = -1 maps to chunk -1, not 0.
                if (!level.m_7232_(x >> 4, z >> 4)) continue;
                for (int y = level.m_141937_(); y <= top; y++) {
                    pos.m_122178_(x, y, z);
                    BlockState s = level.m_8055_(pos);
                    // Air and any block holding fluid are skipped first, so a block with water in
                    // it is never reported.
                    if (s.m_60795_() || !s.m_60819_().m_76178_()) continue;
                    if (!isDecorationBlock(s)) {
                        // An ordinary block is flagged only when both support checks fail.
                        if (s.m_60838_(level, pos) || s.m_60710_(level, pos)) continue;
                    } else {
                        // A decoration block is unsupported only when every neighbour is air.
                        boolean any = false;
                        // All six directions are checked, so a decoration block touching anything
                        // that is not air, even another floating block, is not counted.
                        for (Direction dir : Direction.values()) {
                            if (!level.m_8055_(pos.m_121945_(dir)).m_60795_()) { any = true; break; }
                        }
                        if (any) continue;
                    }
                    total++;
                    String name = BuiltInRegistries.f_256975_.m_7981_(s.m_60734_()).m_135815_();
                    counts.merge(name, 1, Integer::sum);
                    // Samples are the first five hits in scan order: x outer, then z, then rising
                    // y.
                    if (samples.size() < 5) samples.add(name + "@" + pos.m_123344_());
                }
            }
        }
        // The feedback is built lazily by a lambda, which needs an effectively final copy of
        // total.
        int totalCopy = total;
        ctx.getSource().m_288197_(() -> Component.m_237113_(
                totalCopy + " unsupported decoration block(s) within " + radius + ": " + counts
                        + (samples.isEmpty() ? "" : " e.g. " + samples)), false);
        return total;
    }

    /**
     * Collects every CavernPiece from cavern structure starts that reference the source's chunk,
     * deduplicated and kept in insertion order. When there are none, it sends an error and returns
     * -1. Otherwise it returns the breach count, so 0 means columns were inspected and none
     * reached the seabed.
     */
    private static int breach(CommandContext<CommandSourceStack> ctx, int radius) {
        ServerLevel level = ctx.getSource().m_81372_();
        BlockPos centre = BlockPos.m_274446_(ctx.getSource().m_81371_());
        Set<CavernPiece> pieces = new LinkedHashSet<>();
        for (StructureStart start : level.m_215010_()
                .m_220477_(new ChunkPos(centre), s -> s instanceof CavernStructure)) {
            for (StructurePiece p : start.m_73602_()) {
                if (p instanceof CavernPiece c) pieces.add(c);
            }
        }
        if (pieces.isEmpty()) {
            ctx.getSource().m_81352_(Component.m_237113_("No massive cavern covers this chunk"));
            return -1;
        }
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int columns = 0, breaches = 0, underOcean = 0, aquiferRoofs = 0, flooded = 0, thinnest = Integer.MAX_VALUE,
                perched = 0, loose = 0, aboveSeabed = 0;
        // Falls back to 12 when reading the config value throws IllegalStateException, as a config
        // spec does before it is loaded.
        int surfaceMargin;
        try {
            surfaceMargin = MCConfig.CAVERNS.surfaceMargin.get();
        } catch (IllegalStateException e) {
            surfaceMargin = 12;
        }
        List<String> looseSamples = new ArrayList<>();
        List<String> perchedSamples = new ArrayList<>();
        BlockPos thinnestAt = null;
        List<String> samples = new ArrayList<>();
        List<String> caverns = new ArrayList<>();
        List<String> floodSamples = new ArrayList<>();
        for (CavernPiece cavern : pieces) {
            // The shape is rebuilt per piece from the level's lowest y. The caverns list records a
            // variant, centre, floor and height label for the report.
            CavernShape shape = cavern.shape(level.m_141937_());
            caverns.add(shape.variant.m_7912_() + "@" + shape.centreX + "," + shape.floorY + "," + shape.centreZ
                    + " h" + shape.height);
            // Only the part of the piece within the radius is inspected.
            BoundingBox box = cavern.m_73547_();
            // The loops intersect the piece's bounding box with the radius square. When the two do
            // not overlap, the bounds cross and no column runs.
            for (int x = Math.max(box.m_162395_(), centre.m_123341_() - radius);
                 x <= Math.min(box.m_162399_(), centre.m_123341_() + radius); x++) {
                for (int z = Math.max(box.m_162398_(), centre.m_123343_() - radius);
                     z <= Math.min(box.m_162401_(), centre.m_123343_() + radius); z++) {
                    if (!level.m_7232_(x >> 4, z >> 4)) continue;
                    CavernShape.Column col = shape.column(x, z);
                    // A null column lies outside the cavern footprint at this x and z.
                    if (col == null) continue;
                    int seaFloor = level.m_6924_(Heightmap.Types.OCEAN_FLOOR, x, z);
                    int surface = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
                    // The start y is one block above the floored floor height; for example, floor
                    // 41.7 gives y 42. With margin 12 and the seabed at 60, a start y of 48 or
                    // more is skipped.
                    int y = Mth.m_14107_(col.floor()) + 1;
                    // Columns whose floor lies within the surface margin of the
                    // seabed are only counted, not inspected.
                    if (y + surfaceMargin >= seaFloor) { aboveSeabed++; continue; }
                    // Loose floor: a falling block in the floor band with air beneath it.
                    for (int yy = y - 4; yy <= y + 4; yy++) {
                        if (level.m_8055_(pos.m_122178_(x, yy, z)).m_60734_() instanceof FallingBlock
                                && level.m_8055_(pos.m_122178_(x, yy - 1, z)).m_60795_()) {
                            // The break stops the search after the first hit, so each column adds
                            // at most one to the loose count.
                            loose++;
                            if (looseSamples.size() < 3) looseSamples.add(x + " " + yy + " " + z);
                            break;
                        }
                    }
                    // The carve keeps a rough shell of up to about three blocks above the floor, so
                    // the start y climbs through it within the floor band. A column still solid
                    // there, under a pillar or an arch, is dropped before it is counted as open.
                    for (int band = y + 4; y < band && level.m_8055_(pos.m_122178_(x, y, z)).m_280555_(); y++) {}
                    if (level.m_8055_(pos.m_122178_(x, y, z)).m_280555_()) continue;
                    columns++;
                    // A world-surface height above the ocean-floor height marks the column as
                    // under water in the report.
                    if (surface > seaFloor) underOcean++;
                    int fx = x, fz = z;
                    // A column at a waterfall position skips both the flood check and the
                    // perched-water check.
                    boolean waterfall = shape.waterfalls.stream().anyMatch(w -> w.x() == fx && w.z() == fz);
                    // Water counts as flooding only above the floor band and above any basin water level.
                    int waterLevel = (int) Math.max(col.floor() + 3, Double.isNaN(shape.waterLevel) ? -1e9 : shape.waterLevel + 3);
                    boolean floodedCol = false;
                    // Climbs from the start y until it meets a block passing the same check as the
                    // start block, or until it reaches the seabed. Afterwards y is that block's
                    // height, or seaFloor if none was met. Only the first water block at or above
                    // waterLevel marks the column as flooded.
                    for (; y < seaFloor && !level.m_8055_(pos.m_122178_(x, y, z)).m_280555_(); y++) {
                        if (!floodedCol && !waterfall && y >= waterLevel && level.m_6425_(pos).m_205070_(FluidTags.f_13131_)) {
                            floodedCol = true;
                            flooded++;
                            if (floodSamples.size() < 3) floodSamples.add(x + " " + y + " " + z);
                        }
                    }
                    // Searches from three below the floored floor up to the stopping height for
                    // water resting on air. Each column is counted at most once.
                    for (int yy = Mth.m_14107_(col.floor()) - 3; !waterfall && yy < y; yy++) {
                        if (level.m_6425_(pos.m_122178_(x, yy, z)).m_205070_(FluidTags.f_13131_)
                                && level.m_8055_(pos.m_122178_(x, yy - 1, z)).m_60795_()) {
                            perched++;
                            if (perchedSamples.size() < 3) perchedSamples.add(x + " " + yy + " " + z);
                            break;
                        }
                    }
                    // Reaching the seabed without meeting a stopping block is a breach. The sample
                    // is tagged (water) when the column is under water.
                    if (y >= seaFloor) {
                        breaches++;
                        if (samples.size() < 5) samples.add(x + " " + seaFloor + " " + z
                                + (surface > seaFloor ? " (water)" : ""));
                        continue;
                    }
                    // The column is sealed below the seabed. A fluid pocket
                    // between the seal and the seabed counts as an aquifer
                    // roof; otherwise the rock thickness is tracked.
                    int roof = seaFloor - y;
                    boolean pocket = false;
                    for (int yy = y; yy < seaFloor; yy++) {
                        if (!level.m_6425_(pos.m_122178_(x, yy, z)).m_76178_()) { pocket = true; break; }
                    }
                    // For example, a stop at y 50 under a seabed at 58 gives a roof of 8. Columns
                    // with a pocket are kept out of the thinnest-roof tracking. Because the
                    // comparison is strict, a tie keeps the first column found.
                    if (pocket) {
                        aquiferRoofs++;
                    } else if (roof < thinnest) {
                        thinnest = roof;
                        thinnestAt = new BlockPos(x, y, z);
                    }
                }
            }
        }
        // These are effectively final copies for the feedback lambda. thinnestRoof stays at
        // Integer.MAX_VALUE when nothing was tracked, but it is printed only when thinnestPos was
        // set.
        int columnCount = columns, breachTotal = breaches, underOceanCount = underOcean, thinnestRoof = thinnest,
                aquiferRoofCount = aquiferRoofs,
                floodedCount = flooded,
                perchedCount = perched,
                looseCount = loose,
                skippedCount = aboveSeabed;
        BlockPos thinnestPos = thinnestAt;
        ctx.getSource().m_288197_(() -> Component.m_237113_(
                caverns + ": " + breachTotal + " breach(es) in " + columnCount
                        + " open cavern column(s) (" + underOceanCount + " under water), "
                        + skippedCount + " skipped (seabed too low to carve), "
                        + aquiferRoofCount + " with a fluid pocket above, "
                        + floodedCount + " flooded"
                        + (floodSamples.isEmpty() ? "" : " e.g. " + floodSamples)
                        + ", " + perchedCount + " with water on air"
                        + (perchedSamples.isEmpty() ? "" : " e.g. " + perchedSamples)
                        + ", " + looseCount + " loose floor"
                        + (looseSamples.isEmpty() ? "" : " e.g. " + looseSamples)
                        + (thinnestPos == null ? "" : ", thinnest rock roof " + thinnestRoof
                        + " at " + thinnestPos.m_123344_())
                        + (samples.isEmpty() ? "" : " e.g. " + samples)), false);
        return breachTotal;
    }

    /**
     * For each cavern piece whose start references the source's chunk, appends either the floor
     * and ceiling at this column or [outside cavern]. It then appends the ocean-floor height and a
     * run-length block profile from the lowest y up to the world-surface height. Always returns 1.
     */
    private static int column(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        BlockPos at = BlockPos.m_274446_(ctx.getSource().m_81371_());
        StringBuilder sb = new StringBuilder("Column " + at.m_123341_() + " " + at.m_123343_() + ":");
        for (StructureStart start : level.m_215010_()
                .m_220477_(new ChunkPos(at), s -> s instanceof CavernStructure)) {
            for (StructurePiece p : start.m_73602_()) {
                if (!(p instanceof CavernPiece c)) continue;
                CavernShape.Column col = c.shape(level.m_141937_()).column(at.m_123341_(), at.m_123343_());
                sb.append(col == null ? " [outside cavern]"
                        : String.format(" [cavern floor %.1f ceil %.1f]", col.floor(), col.ceil()));
            }
        }
        sb.append(" seaFloor=").append(level.m_6924_(Heightmap.Types.OCEAN_FLOOR, at.m_123341_(), at.m_123343_()));
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // run holds the current block path and runStart its first y. A run is appended only when a
        // different name appears, as y..y-1 followed by its name.
        String run = null;
        int runStart = 0;
        int top = level.m_6924_(Heightmap.Types.WORLD_SURFACE, at.m_123341_(), at.m_123343_());
        // The extra pass at top + 1 yields the <end> sentinel, which differs from every block path
        // and so flushes the final run.
        for (int y = level.m_141937_(); y <= top + 1; y++) {
            String name = y > top ? "<end>" : BuiltInRegistries.f_256975_
                    .m_7981_(level.m_8055_(pos.m_122178_(at.m_123341_(), y, at.m_123343_())).m_60734_()).m_135815_();
            if (!name.equals(run)) {
                if (run != null) sb.append(" | ").append(runStart).append("..").append(y - 1).append(' ').append(run);
                run = name;
                runStart = y;
            }
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_(sb.toString()), false);
        return 1;
    }

    /**
     * These six block types get the all-air neighbour test in the floating scan instead of the two
     * support checks.
     */
    private static boolean isDecorationBlock(BlockState s) {
        return s.m_60713_(Blocks.f_50180_) || s.m_60713_(Blocks.f_50181_) || s.m_60713_(Blocks.f_50182_)
                || s.m_60713_(Blocks.f_152490_) || s.m_60713_(Blocks.f_152491_) || s.m_60713_(Blocks.f_152537_);
    }
}
