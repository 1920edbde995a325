/*
 * Decides for each chunk whether a cavern starts there and with what size, then passes the numbers
 * to a CavernPiece inside a GenerationStub. Config gates come first, then a variant pick. Radii,
 * height and floor are drawn next, the height is fitted under the surface margin, and the floor's
 * biome is checked. Random draws happen in a fixed order, so the same context always yields the
 * same cave.
 */
package dev.telrovia.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.telrovia.config.MCConfig;
import dev.telrovia.registry.MCStructures;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.QuartPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class CavernStructure extends Structure {

    /**
     * Serialises the shared structure settings plus an optional forced_variant.
     */
    public static final Codec<CavernStructure> CODEC = RecordCodecBuilder.create(i -> i.group(
        m_226567_(i),
        CavernVariant.CODEC.optionalFieldOf("forced_variant").forGetter(s -> s.forcedVariant)
    ).apply(i, CavernStructure::new));

    /**
     * Caps the box's half-width; the radii are also held to 20 below it so tunnels still have
     * room.
     */
    private static final int MAX_HORIZONTAL_REACH = 120;

    private final Optional<CavernVariant> forcedVariant;

    public CavernStructure(Structure.StructureSettings settings, Optional<CavernVariant> forcedVariant) {
        super(settings);
        this.forcedVariant = forcedVariant;
    }

    @Override
    protected Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext ctx) {
        // A forced variant skips the global enable and spawn-chance gates that only
        // govern natural generation.
        boolean forced = this.forcedVariant.isPresent();
        if (!forced && !MCConfig.CAVERNS.enabled.get()) return Optional.empty();

        WorldgenRandom random = ctx.f_226626_();
        // Passes when the draw falls below the configured chance.
        if (!forced && random.m_188500_() >= MCConfig.CAVERNS.chance.get()) return Optional.empty();

        CavernVariant variant = this.forcedVariant.orElseGet(() -> pickVariant(random));
        // Null only when pickVariant finds every weight at zero or less.
        if (variant == null) return Optional.empty();

        ChunkPos chunk = ctx.f_226628_();
        int x = chunk.m_151390_();
        int z = chunk.m_151393_();

        // Surface height comes from the OCEAN_FLOOR_WG heightmap at that column.
        int surface = ctx.f_226622_().m_214096_(x, z, Heightmap.Types.OCEAN_FLOOR_WG, ctx.f_226629_(), ctx.f_226624_());
        int worldMin = ctx.f_226629_().m_141937_();

        double scale = MCConfig.CAVERNS.sizeScale.get();
        int radiusX = Mth.m_14045_((int) ((40 + random.m_188503_(55)) * scale), 30, MAX_HORIZONTAL_REACH - 20);
        int radiusZ = Mth.m_14045_((int) ((40 + random.m_188503_(55)) * scale), 30, MAX_HORIZONTAL_REACH - 20);
        int height = Mth.m_14045_((int) ((variant.minHeight
            + random.m_188503_(variant.maxHeight - variant.minHeight + 1)) * scale), 30, 120);

        // maxFloor is never below minFloor, so the bound passed to m_188503_ is at least 1.
        int minFloor = Math.max(worldMin + 8, MCConfig.CAVERNS.minFloorY.get());
        int maxFloor = Math.max(minFloor, MCConfig.CAVERNS.maxFloorY.get());
        int floorY = minFloor + random.m_188503_(maxFloor - minFloor + 1);

        // Worked example: surface 64 and margin 16 give a limit of 40. A floor of 20 leaves 20
        // blocks, too few, so the floor drops to max(worldMin + 8, 10). With worldMin -64 that
        // gives floor 10 and height 30.
        int ceilingLimit = surface - MCConfig.CAVERNS.surfaceMargin.get() - 8;
        if (floorY + height > ceilingLimit) {
            height = ceilingLimit - floorY;
            if (height < 30) {
                floorY = Math.max(worldMin + 8, ceilingLimit - 30);
                height = ceilingLimit - floorY;
                // The floor is already pinned at worldMin + 8 here, so no taller fit exists.
                if (height < 30) return Optional.empty();
            }
        }

        // Skip positions whose floor lies in the excluded biome.
        if (ctx.f_226623_().m_203407_(
            QuartPos.m_175400_(x), QuartPos.m_175400_(floorY), QuartPos.m_175400_(z), ctx.f_226624_().m_224579_()
        ).m_203565_(Biomes.f_220594_)) {
            return Optional.empty();
        }

        float rotation = random.m_188501_() * (float) (Math.PI * 2);
        long seed = random.m_188505_();

        // The box leaves room around the cave for the tunnels leading out of it.
        int reach = Math.min(MAX_HORIZONTAL_REACH, Math.max(radiusX, radiusZ) + 60);
        // Reaches below the floor by the pit depth plus 16.
        int bottom = Math.max(worldMin + 1, floorY - variant.pitDepth - 16);
        // Headroom above the ceiling, kept below the top of the world.
        int top = Math.min(ctx.f_226629_().m_151558_() - 1, floorY + height + 40);
        BoundingBox box = new BoundingBox(x - reach, bottom, z - reach, x + reach, top, z + reach);
        BlockPos start = new BlockPos(x, floorY, z);

        // Copies as effectively final values for the lambda.
        int finalHeight = height;
        int finalFloor = floorY;
        return Optional.of(new Structure.GenerationStub(start,
            builder -> builder.m_142679_(new CavernPiece(
                variant, x, finalFloor, z, radiusX, radiusZ, rotation, finalHeight, seed, box))));
    }

    /** Weighted variant pick; a weight of 0 disables a variant. */
    private static CavernVariant pickVariant(WorldgenRandom random) {
        // Worked example: weights 3 and 1 give a total of 4; rolls 0 to 2 pick the first variant
        // and roll 3 picks the second.
        int total = 0;
        for (CavernVariant v : CavernVariant.values()) total += MCConfig.CAVERNS.weight(v);
        if (total <= 0) return null;
        int roll = random.m_188503_(total);
        for (CavernVariant v : CavernVariant.values()) {
            roll -= MCConfig.CAVERNS.weight(v);
            if (roll < 0) return v;
        }
        return CavernVariant.GRAND_HALL;
    }

    @Override
    public StructureType<?> m_213658_() {
        // Returns the type registered for this structure.
        return MCStructures.MASSIVE_CAVERN.get();
    }
}
