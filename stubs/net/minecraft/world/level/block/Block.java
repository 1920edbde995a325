// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;

public class Block {
    /**
     * FULL: a full cube; OPEN: air and fluids; ANYWHERE: a non-full block that needs no support (cobweb); the rest
     * are non-full blocks resting on the block below, the block above, the block behind their facing, the block their
     * tip points away from, or the face they are attached to.
     */
    public enum Support { FULL, OPEN, ANYWHERE, BELOW, ABOVE, FACING, TIP, FACE }

    public final Support support;
    public final Fluid fluid;
    public final List<Property<?>> properties;
    public final Set<TagKey<Block>> tags = new HashSet<>();
    private BlockState defaultState;

    public Block(Support support, Fluid fluid, Property<?>... properties) {
        this.support = support;
        this.fluid = fluid;
        this.properties = List.of(properties);
    }

    public BlockState m_49966_() {
        if (defaultState == null) {
            Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
            for (Property<?> p : properties) values.put(p, p.defaultValue());
            defaultState = BlockState.of(this, values);
        }
        return defaultState;
    }

    @Override public String toString() {
        return "Block{" + net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7981_(this) + "}";
    }
}
