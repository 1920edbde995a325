/*
 * Wires the mod into Forge while the mod class is being constructed. The structure-type and
 * piece-type registers and the data-generation listener are attached to the mod event bus, and the
 * common config spec is registered. A common-setup listener then writes advisory log lines when
 * certain other mods are present. The static id helper puts resource paths into this mod's
 * namespace.
 */
package dev.telrovia;

import com.mojang.logging.LogUtils;

import dev.telrovia.config.MCConfig;
import dev.telrovia.data.MCDataGen;
import dev.telrovia.registry.MCStructures;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Entry point. Registers the structure and piece types, the common config
 * and the data generators.
 */
@Mod(TelroVia.MOD_ID)
public final class TelroVia {
    public static final String MOD_ID = "telrovia";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Both registers are attached to the mod bus during construction, so their entries exist when
     * that bus runs registration. The setup and data listeners are added to the same bus.
     */
    public TelroVia() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        MCStructures.STRUCTURE_TYPES.register(bus);
        MCStructures.PIECE_TYPES.register(bus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MCConfig.SPEC);
        bus.addListener(this::commonSetup);
        bus.addListener(MCDataGen::gatherData);
    }

    /**
     * Only logs and changes no state. Each message is written only when a mod with that exact id
     * is loaded.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        if (ModList.get().isLoaded("belowground")) {
            LOGGER.info("Belowground is installed. Its biomes get matching cavern palettes. "
                    + "If Belowground still has its own massive_caverns.enabled = true, set it to false "
                    + "to avoid two cavern systems.");
        }
        if (ModList.get().isLoaded("overlapless")) {
            LOGGER.info("Overlapless is installed. Massive caverns are exempt from its overlap check "
                    + "and never block other structures.");
        }
    }

    /**
     * Builds a location in this mod's namespace; for example, id("cavern") gives
     * telrovia:cavern.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
