/*
 * Decorates one floor or ceiling position per call. The caller passes the solid boundary block and
 * an optional palette; the decorator may re-skin that block and place a feature in the adjacent
 * air cell. Every random decision comes from WorldgenUtil.hash of the seed, a per-decision salt
 * and the position, so results are repeatable per position and do not depend on the order in which
 * positions are visited. Feature placement goes through roll, which scales by density, while
 * material choices use rand directly and ignore density.
 */
package dev.telrovia.worldgen;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.CaveVines;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.PointedDripstoneBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DripstoneThickness;

/**
 * Places cavern floor and ceiling decoration, chosen per palette and scaled by the
 * configured density. Protected blocks are never overwritten.
 */
final class CavernDecorator {

    private final long seed;
    private final double density;

    CavernDecorator(long seed, double density) {
        this.seed = seed;
        this.density = density;
    }

    /**
     * The salt is multiplied by 7919 and added to the seed, giving each decision its own hash
     * stream. The same salt and position always give the same value.
     */
    private float rand(int salt, BlockPos pos) {
        return WorldgenUtil.hash(seed + salt * 7919L, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    /**
     * The base chance is multiplied by the configured density; for example, 0.14 at density 2.0
     * becomes 0.28.
     */
    private boolean roll(int salt, BlockPos pos, double chance) {
        return rand(salt, pos) < chance * density;
    }

    // =========================================================================
    // Floor
    // =========================================================================

    void floor(WorldGenLevel level, BlockPos floor, @Nullable CavernPalette palette, boolean underwater) {
        BlockState floorState = level.m_8055_(floor);
        // Only blocks with a sturdy top face are decorated, and protected blocks are left
        // completely untouched.
        if (!floorState.m_60783_(level, floor, Direction.UP) || WorldgenUtil.isProtected(floorState)) return;
        BlockPos above = floor.m_7494_();
        // This is true when the block under the floor has a sturdy top face. It is used below to
        // avoid setting a falling block over an unsupported cell.
        boolean supported = level.m_8055_(floor.m_7495_()).m_60783_(level, floor.m_7495_(), Direction.UP);

        if (underwater) {
            float r = rand(1, floor);
            BlockState bed = r < 0.45f ? Blocks.f_49994_.m_49966_()
                    : r < 0.8f ? Blocks.f_50129_.m_49966_() : Blocks.f_49992_.m_49966_();
            // For example, r = 0.9 picks f_49992_; if that is a FallingBlock and the cell below is
            // not sturdy, f_50129_ is used instead.
            if (!supported && bed.m_60734_() instanceof FallingBlock) bed = Blocks.f_50129_.m_49966_();
            // Flag 2 sends the change to clients without triggering neighbour block updates. All
            // placements in this class use it.
            level.m_7731_(floor, bed, 2);
            return;
        }

        if (palette == null) {
            // Shifting x and z by 3 makes every position in the same 8x8 column group share one
            // value, so the 12% replacement appears in patches; for example, x = 17 and x = 23
            // both map to 2.
            float patch = rand(2, new BlockPos(floor.m_123341_() >> 3, 0, floor.m_123343_() >> 3));
            if (patch < 0.12f) {
                level.m_7731_(floor, floor.m_123342_() >= 0 && supported
                        ? Blocks.f_49994_.m_49966_() : Blocks.f_152496_.m_49966_(), 2);
            }
            // The floor is read again here because the patch step above may just have replaced it.
            if (level.m_8055_(above).m_60795_()
                    && level.m_8055_(floor).m_60783_(level, floor, Direction.UP)) {
                // The rolls form a chain: the second one is tried only when the first fails, so at
                // most one feature is placed.
                if (roll(20, above, 0.0015)) {
                    level.m_7731_(above,
                            (rand(21, above) < 0.7f ? Blocks.f_50072_ : Blocks.f_50073_).m_49966_(),
                            2);
                } else if (roll(22, above, 0.002)) {
                    level.m_7731_(above,
                            Blocks.f_152475_.m_49966_().m_61124_(BlockStateProperties.f_61367_, true),
                            2);
                }
            }
            return;
        }

        // One value with salt 3 selects the floor material in every palette case. Salts 4 and up
        // are reused between cases, which is harmless because only one case runs.
        float r = rand(3, floor);
        switch (palette) {
            case LUSH_CAVES, VERDANT_DEPTHS -> {
                // For LUSH_CAVES, r = 0.95 gives f_50129_ and r = 0.87 gives f_152549_.
                // VERDANT_DEPTHS never takes the first branch, so r = 0.95 gives f_152549_ there.
                BlockState soil = palette == CavernPalette.LUSH_CAVES && r >= 0.9f
                        ? Blocks.f_50129_.m_49966_()
                        : (r < 0.85f ? Blocks.f_152544_.m_49966_() : Blocks.f_152549_.m_49966_());
                level.m_7731_(floor, soil, 2);
                // Plants grow only on f_152544_ soil. Because the rolls are chained, each later
                // item's real chance is reduced by the earlier ones.
                if (level.m_8055_(above).m_60795_() && soil.m_60713_(Blocks.f_152544_)) {
                    if (roll(4, above, 0.14)) {
                        level.m_7731_(above, Blocks.f_152543_.m_49966_(), 2); // carpet
                    } else if (roll(5, above, 0.08)) {
                        level.m_7731_(above, Blocks.f_50034_.m_49966_(), 2);
                    } else if (roll(6, above, 0.025)) {
                        level.m_7731_(above, Blocks.f_152541_.m_49966_(), 2);
                    } else if (roll(7, above, 0.012)) {
                        level.m_7731_(above, Blocks.f_152542_.m_49966_(), 2);
                    }
                }
            }
            case MYCELIUM_GARDENS -> {
                level.m_7731_(floor, r < 0.75f ? Blocks.f_50195_.m_49966_() : Blocks.f_50599_.m_49966_(), 2);
                if (level.m_8055_(above).m_60795_()) {
                    if (roll(4, above, 0.04)) {
                        level.m_7731_(above, Blocks.f_50072_.m_49966_(), 2);
                    } else if (roll(5, above, 0.02)) {
                        level.m_7731_(above, Blocks.f_50073_.m_49966_(), 2);
                    }
                }
            }
            case CRYSTAL_CAVERNS -> {
                // Shifting x and z by 2 groups the floor into 4x4 patches, each of which uses one
                // material.
                float mix = rand(8, new BlockPos(floor.m_123341_() >> 2, 0, floor.m_123343_() >> 2));
                level.m_7731_(floor, mix < 0.5f ? Blocks.f_152497_.m_49966_()
                        : mix < 0.85f ? Blocks.f_152597_.m_49966_() : Blocks.f_152490_.m_49966_(), 2);
                if (level.m_8055_(above).m_60795_() && roll(4, above, 0.008)) {
                    level.m_7731_(above,
                            Blocks.f_152492_.m_49966_().m_61124_(BlockStateProperties.f_61372_, Direction.UP),
                            2);
                }
            }
            case GLACIAL_HOLLOW -> {
                level.m_7731_(floor, r < 0.6f ? Blocks.f_50127_.m_49966_()
                        : r < 0.92f ? Blocks.f_50354_.m_49966_() : Blocks.f_50568_.m_49966_(), 2);
                if (level.m_8055_(above).m_60795_()) {
                    // Snow is placed only where the r < 0.6 branch laid f_50127_; the floor is
                    // re-read to check this.
                    if (level.m_8055_(floor).m_60713_(Blocks.f_50127_) && roll(4, above, 0.35)) {
                        level.m_7731_(above, Blocks.f_50125_.m_49966_()
                                .m_61124_(SnowLayerBlock.f_56581_, 1 + (int) (rand(9, above) * 2)), 2);
                    }
                }
            }
            case FORGOTTEN_SANCTUM -> {
                // Unsupported floors in the lowest band get f_50652_ instead of f_49994_. Values
                // of r at 0.7 and above fall back to WorldgenUtil.hostRock for the floor's y.
                level.m_7731_(floor, r < 0.3f ? (supported ? Blocks.f_49994_ : Blocks.f_50652_).m_49966_()
                        : r < 0.55f ? Blocks.f_50652_.m_49966_()
                        : r < 0.7f ? Blocks.f_50079_.m_49966_()
                        : WorldgenUtil.hostRock(floor.m_123342_()), 2);
                if (level.m_8055_(above).m_60795_() && roll(4, above, 0.004)) {
                    level.m_7731_(above, Blocks.f_152482_.m_49966_()
                            .m_61124_(CandleBlock.f_152790_, 1 + (int) (rand(9, above) * 3)), 2);
                }
            }
            case DRIPSTONE_CAVES -> {
                // Only about 45% of the 4x4 patches get dripstone; floors outside those patches
                // are left as they are.
                float patch = rand(8, new BlockPos(floor.m_123341_() >> 2, 0, floor.m_123343_() >> 2));
                if (patch < 0.45f) {
                    level.m_7731_(floor, Blocks.f_152537_.m_49966_(), 2);
                    if (level.m_8055_(above).m_60795_() && roll(4, above, 0.012)) {
                        placeDripstoneTip(level, above, Direction.UP);
                    }
                }
            }
            default -> { }
        }
    }

    // =========================================================================
    // Ceiling
    // =========================================================================

    void ceiling(WorldGenLevel level, BlockPos ceiling, @Nullable CavernPalette palette) {
        BlockState ceilingState = level.m_8055_(ceiling);
        // A falling block in the ceiling is first swapped for host rock, and the state is re-read
        // so the sturdiness check below sees the new block.
        if (ceilingState.m_60734_() instanceof FallingBlock) {
            level.m_7731_(ceiling, WorldgenUtil.hostRock(ceiling.m_123342_()), 2);
            ceilingState = level.m_8055_(ceiling);
        }
        if (!ceilingState.m_60783_(level, ceiling, Direction.DOWN)
                || WorldgenUtil.isProtected(ceilingState)) return;
        BlockPos below = ceiling.m_7495_();
        // Every ceiling feature hangs into the cell below, so nothing happens unless that cell is
        // air.
        if (!level.m_8055_(below).m_60795_()) return;

        // -- Universal ceiling elements --
        if (roll(30, below, 0.0012)) {
            level.m_7731_(below, Blocks.f_50033_.m_49966_(), 2); // cobweb
            return;
        }
        if (palette == null) {
            // Glow lichen is tried only above y 0. When it is not placed, a separate roll with
            // salt 32 may place f_152475_ with f_61366_ set.
            if (ceiling.m_123342_() > 0 && roll(31, below, 0.0025)) {
                level.m_7731_(below, Blocks.f_152548_.m_49966_(), 2); // glowlichen
            } else if (roll(32, below, 0.003)) {
                level.m_7731_(below,
                        Blocks.f_152475_.m_49966_().m_61124_(BlockStateProperties.f_61366_, true), 2);
            }
            return;
        }
        switch (palette) {
            case VERDANT_DEPTHS -> {
                // About half of the ceiling positions are re-skinned, independently of whether
                // vines or lichen are placed below.
                if (rand(3, ceiling) < 0.5f) level.m_7731_(ceiling, Blocks.f_152544_.m_49966_(), 2);
                if (roll(4, below, 0.006)) {
                    hangVines(level, below);
                } else if (roll(5, below, 0.01)) {
                    level.m_7731_(below, Blocks.f_152548_.m_49966_(), 2);
                }
            }
            case LUSH_CAVES -> {
                if (rand(3, ceiling) < 0.5f) level.m_7731_(ceiling, Blocks.f_152544_.m_49966_(), 2);
                if (roll(4, below, 0.008)) {
                    hangVines(level, below);
                } else if (roll(5, below, 0.0015)) {
                    level.m_7731_(below, Blocks.f_152540_.m_49966_(), 2);
                }
            }
            case CRYSTAL_CAVERNS -> {
                if (rand(3, ceiling) < 0.4f) level.m_7731_(ceiling, Blocks.f_152497_.m_49966_(), 2);
                if (roll(4, below, 0.006)) {
                    level.m_7731_(below, Blocks.f_152493_.m_49966_()
                            .m_61124_(BlockStateProperties.f_61372_, Direction.DOWN), 2);
                }
            }
            case GLACIAL_HOLLOW -> {
                // GLACIAL_HOLLOW always replaces the ceiling block: 70% f_50354_ and the rest
                // f_50126_.
                level.m_7731_(ceiling, rand(3, ceiling) < 0.7f
                        ? Blocks.f_50354_.m_49966_() : Blocks.f_50126_.m_49966_(), 2);
            }
            case FORGOTTEN_SANCTUM -> {
                if (roll(4, below, 0.012)) {
                    level.m_7731_(below, Blocks.f_50033_.m_49966_(), 2);
                }
            }
            case DRIPSTONE_CAVES -> {
                // Using y = 1 in the patch key keeps ceiling patches independent of floor patches,
                // which use the same salt 8 with y = 0.
                float patch = rand(8, new BlockPos(ceiling.m_123341_() >> 2, 1, ceiling.m_123343_() >> 2));
                if (patch < 0.4f) {
                    level.m_7731_(ceiling, Blocks.f_152537_.m_49966_(), 2);
                    if (roll(4, below, 0.015)) placeDripstoneTip(level, below, Direction.DOWN);
                }
            }
            default -> { }
        }
    }

    /** Places a one- or two-block pointed dripstone at {@code start}, pointing in {@code dir}. */
    private void placeDripstoneTip(WorldGenLevel level, BlockPos start, Direction dir) {
        BlockPos next = start.m_121945_(dir);
        // A tall tip is used only on a 50% roll and when the next two cells along dir are air, so
        // one air cell always remains beyond the tip.
        boolean tall = rand(12, start) < 0.5f && level.m_8055_(next).m_60795_()
                && level.m_8055_(next.m_121945_(dir)).m_60795_();
        BlockState base = Blocks.f_152588_.m_49966_()
                .m_61124_(PointedDripstoneBlock.f_154009_, dir);
        if (tall) {
            level.m_7731_(start, base.m_61124_(PointedDripstoneBlock.f_154010_, DripstoneThickness.FRUSTUM), 2);
            level.m_7731_(next, base.m_61124_(PointedDripstoneBlock.f_154010_, DripstoneThickness.TIP), 2);
        } else {
            level.m_7731_(start, base.m_61124_(PointedDripstoneBlock.f_154010_, DripstoneThickness.TIP), 2);
        }
    }

    private void hangVines(WorldGenLevel level, BlockPos top) {
        // The length is 2 plus up to 5 more; for example, a hash value of 0.5 gives 2 + 3 = 5
        // segments.
        int length = 2 + (int) (rand(10, top) * 6.0f);
        BlockPos.MutableBlockPos m = top.m_122032_();
        for (int i = 0; i < length; i++) {
            // A segment becomes the tip when it is the last one or when the cell below is not air.
            // The loop then breaks, so vines never write into a cell that was not air when
            // checked.
            boolean isTip = i == length - 1 || !level.m_8055_(m.m_7495_()).m_60795_();
            // The salt 11 + i and the moving position together give each segment its own 25% berry
            // chance.
            boolean berries = rand(11 + i, m) < 0.25f;
            Block body = isTip ? Blocks.f_152538_ : Blocks.f_152539_;
            level.m_7731_(m, body.m_49966_().m_61124_(CaveVines.f_152949_, berries), 2);
            if (isTip) break;
            m.m_122173_(Direction.DOWN);
        }
    }
}
