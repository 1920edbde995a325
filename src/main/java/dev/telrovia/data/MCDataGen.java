/*
 * Data generation for the mod's built-in worldgen entries: the cavern structures and their
 * structure set, written as JSON into the generated data pack.
 */
package dev.telrovia.data;

import dev.telrovia.TelroVia;

import java.util.Set;

import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraftforge.common.data.DatapackBuiltinEntriesProvider;
import net.minecraftforge.data.event.GatherDataEvent;

public final class MCDataGen {

    private static final RegistrySetBuilder BUILDER = new RegistrySetBuilder()
            .m_254916_(Registries.f_256944_, MCStructureData::structures)
            .m_254916_(Registries.f_256998_, MCStructureData::sets);

    private MCDataGen() {}

    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        generator.addProvider(event.includeServer(), new DatapackBuiltinEntriesProvider(generator.getPackOutput(),
                event.getLookupProvider(), BUILDER, Set.of(TelroVia.MOD_ID)));
    }
}
