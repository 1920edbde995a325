/*
 * Deferred Forge registers for the mod's structure type and structure piece type in the
 * telrovia namespace. The suppliers run only when the registers fire, so
 * CavernStructure.CODEC and the CavernPiece constructor are looked up at registration time, not at
 * class load.
 */
package dev.telrovia.registry;

import dev.telrovia.TelroVia;
import dev.telrovia.worldgen.CavernPiece;
import dev.telrovia.worldgen.CavernStructure;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class MCStructures {

    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.f_256938_, TelroVia.MOD_ID);
    public static final DeferredRegister<StructurePieceType> PIECE_TYPES =
            DeferredRegister.create(Registries.f_256786_, TelroVia.MOD_ID);

    /**
     * The outer lambda is the registry supplier. The inner lambda is the StructureType itself,
     * whose codec() returns CavernStructure.CODEC.
     */
    public static final RegistryObject<StructureType<CavernStructure>> MASSIVE_CAVERN =
            STRUCTURE_TYPES.register("massive_cavern", () -> () -> CavernStructure.CODEC);

    /**
     * The cast to ContextlessType makes CavernPiece::new the loader, which rebuilds a piece from
     * its saved tag alone.
     */
    public static final RegistryObject<StructurePieceType> CAVERN_PIECE =
            PIECE_TYPES.register("cavern", () -> (StructurePieceType.ContextlessType) CavernPiece::new);

    private MCStructures() {}
}
