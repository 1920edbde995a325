// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final Registry<Block> f_256975_ = new Registry<>(Registries.BLOCK);
    public static final Registry<StructureType<?>> STRUCTURE_TYPE = new Registry<>(Registries.f_256938_);
    public static final Registry<StructurePieceType> STRUCTURE_PIECE = new Registry<>(Registries.f_256786_);

    /** The registry that a Forge DeferredRegister of this key fills. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        // Only these three registries exist in this stub; any other key throws, though Minecraft
        // has many more.
        for (Registry<?> r : new Registry<?>[] {f_256975_, STRUCTURE_TYPE, STRUCTURE_PIECE}) {
            if (r.key().equals(key)) return (Registry<T>) r;
        }
        throw new IllegalArgumentException("No registry " + key);
    }
}
