/*
 * Data-generation bootstrap for the cavern structure registries. It defines one key for a general
 * cavern and one forced key per CavernVariant, and registers a CavernStructure under each with
 * identical biome and step settings. It also registers a structure set that places only the
 * general cavern on a random-spread grid. The static key map is filled during class
 * initialization, before structures() can read it.
 */
package dev.telrovia.data;

import dev.telrovia.TelroVia;
import dev.telrovia.worldgen.CavernStructure;
import dev.telrovia.worldgen.CavernVariant;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;

public final class MCStructureData {

    public static final ResourceKey<Structure> MASSIVE_CAVERN = structure("massive_cavern");
    /**
     * Each variant's structure id is the string from v.m_7912_() in this mod's namespace. None of
     * these keys are added to the structure set below.
     */
    public static final Map<CavernVariant, ResourceKey<Structure>> FORCED_CAVERNS = new EnumMap<>(CavernVariant.class);

    static {
        for (CavernVariant v : CavernVariant.values()) {
            FORCED_CAVERNS.put(v, structure(v.m_7912_()));
        }
    }

    private MCStructureData() {}

    private static ResourceKey<Structure> structure(String name) {
        return ResourceKey.m_135785_(Registries.f_256944_, TelroVia.id(name));
    }

    /**
     * Each structure is limited to biomes in the mod's has_structure/massive_cavern tag, has no
     * spawn overrides, generates in RAW_GENERATION and makes no terrain adjustment.
     */
    private static Structure.StructureSettings settings(HolderGetter<Biome> biomes) {
        TagKey<Biome> tag = TagKey.m_203882_(Registries.f_256952_, TelroVia.id("has_structure/massive_cavern"));
        return new Structure.StructureSettings(biomes.m_254956_(tag), Map.of(),
                GenerationStep.Decoration.RAW_GENERATION, TerrainAdjustment.NONE);
    }

    public static void structures(BootstapContext<Structure> ctx) {
        HolderGetter<Biome> biomes = ctx.m_255420_(Registries.f_256952_);
        // The general cavern passes Optional.empty(), while each forced structure passes
        // Optional.of(v) with its own variant.
        ctx.m_255272_(MASSIVE_CAVERN, new CavernStructure(settings(biomes), Optional.empty()));
        for (CavernVariant v : CavernVariant.values()) {
            ctx.m_255272_(FORCED_CAVERNS.get(v), new CavernStructure(settings(biomes), Optional.of(v)));
        }
    }

    /**
     * Fixed salt that is mixed into the placement seed, so this grid's positions differ from those
     * of other sets with the same spacing.
     */
    private static final int SALT = 73914605;

    public static void sets(BootstapContext<StructureSet> ctx) {
        HolderGetter<Structure> structures = ctx.m_255420_(Registries.f_256944_);
        // Spacing 26 and separation 12 give one attempt per 26x26-chunk region. With LINEAR spread
        // the start lands at an offset of 0 to 13 chunks (26 minus 12) in each axis, so for a
        // region starting at chunk 0 the start falls in chunks 0 to 13.
        ctx.m_255272_(ResourceKey.m_135785_(Registries.f_256998_, TelroVia.id("massive_caverns")),
                new StructureSet(structures.m_255043_(MASSIVE_CAVERN),
                        new RandomSpreadStructurePlacement(26, 12, RandomSpreadType.LINEAR, SALT)));
    }
}
