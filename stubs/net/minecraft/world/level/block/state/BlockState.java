// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.PointedDripstoneBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/** A block with property values; states are interned and numbered so that chunks can store them as ids. */
public final class BlockState {
    /**
     * Made on first use and numbered in that order; the game builds each block's states up front.
     */
    private static final List<BlockState> BY_ID = new ArrayList<>();
    private static final Map<BlockState, BlockState> INTERNED = new HashMap<>();

    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    private int id;

    private BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public static synchronized BlockState of(Block block, Map<Property<?>, Comparable<?>> values) {
        return INTERNED.computeIfAbsent(new BlockState(block, values), s -> {
            s.id = BY_ID.size();
            BY_ID.add(s);
            return s;
        });
    }

    public static synchronized BlockState byId(int id) { return BY_ID.get(id); }
    public int id() { return id; }

    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_204336_(TagKey<Block> tag) { return block.tags.contains(tag); }
    public FluidState m_60819_() { return (block.fluid == null ? Fluids.EMPTY : block.fluid).defaultFluidState(); }
    /**
     * True for any open block without a fluid, where the game's check is true only for air blocks.
     */
    public boolean m_60795_() { return block.support == Block.Support.OPEN && block.fluid == null; }
    public boolean m_280555_() { return block.support == Block.Support.FULL; }
    public boolean m_280296_() { return m_280555_(); }
    public boolean m_60838_(BlockGetter level, BlockPos pos) { return m_280555_(); }
    /**
     * Ignores level, position and face, where the game tests the block's shape on that face.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return m_280555_(); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) { return (T) values.get(property); }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property.name() + " as it does not exist in " + block);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return of(block, changed);
    }

    /** A non-full block survives where the block it rests on is not air; a cobweb survives anywhere. */
    public boolean m_60710_(BlockGetter level, BlockPos pos) {
        // Uses the block's support kind, where the game asks the block itself.
        return switch (block.support) {
            case FULL, OPEN, ANYWHERE -> true;
            case BELOW -> !level.m_8055_(pos.m_7495_()).m_60795_();
            case ABOVE -> !level.m_8055_(pos.m_7494_()).m_60795_();
            case FACING -> !level.m_8055_(pos.m_121945_(getValue(BlockStateProperties.f_61372_).opposite())).m_60795_();
            case TIP -> !level.m_8055_(pos.m_121945_(getValue(PointedDripstoneBlock.f_154009_).opposite())).m_60795_();
            case FACE -> getValue(BlockStateProperties.f_61367_) && !level.m_8055_(pos.m_7495_()).m_60795_()
                    || getValue(BlockStateProperties.f_61366_) && !level.m_8055_(pos.m_7494_()).m_60795_();
        };
    }

    @Override public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }

    @Override public String toString() {
        return BuiltInRegistries.f_256975_.m_7981_(block) + (values.isEmpty() ? "" : values.toString());
    }
}
