// Stand-in for Forge 47, which cannot be had here.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/** FML's part: loads the mod beside META-INF/mods.toml once, then sets it up for each server start or data run. */
public final class ModLoader {
    private static String modId;

    private ModLoader() {}

    /** Constructs the @Mod class, fires the register events and adds the event bus subscribers and mixins. */
    public static synchronized String construct() {
        if (modId != null) return modId;
        try {
            ClassLoader loader = ModLoader.class.getClassLoader();
            Path classes = Path.of(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
            List<Config> mods = new TomlParser().parse(Files.readString(classes.resolve("META-INF/mods.toml"))).get("mods");
            // Only the first mods entry is loaded, while Forge loads every entry of mods.toml.
            String id = mods.get(0).get("modId");
            List<Class<?>> found = new ArrayList<>();
            try (Stream<Path> files = Files.walk(classes)) {
                for (Path f : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                    String name = classes.relativize(f).toString().replace('/', '.').replace('\\', '.');
                    found.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                }
            }
            Class<?> modClass = found.stream().filter(c -> c.isAnnotationPresent(Mod.class)
                    && c.getAnnotation(Mod.class).value().equals(id)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("No @Mod class for " + id));
            ModLoadingContext.get().activeModId = id;
            modClass.getDeclaredConstructor().newInstance();
            // RegisterEvent is posted only for these two registries, in this order, while Forge
            // posts one for every registry.
            for (var key : List.of(Registries.f_256938_, Registries.f_256786_)) {
                FMLJavaModLoadingContext.MOD_BUS.post(new RegisterEvent(key));
            }
            for (Class<?> c : found) {
                Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
                // A subscriber whose modid is left empty never matches here, so it is skipped.
                if (s == null || !s.modid().equals(id)) continue;
                (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.MOD_BUS : MinecraftForge.EVENT_BUS).register(c);
            }
            MixinApplier.load(classes, loader);
            modId = id;
            return id;
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mod construction failed", e.getCause());
        } catch (IOException | ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    /** A server start: the loaded mods, the COMMON configs read from the config folder, then common setup. */
    public static void setup(Set<String> otherMods, Path configDir) {
        Set<String> ids = new HashSet<>(otherMods);
        ids.add(construct());
        ModList.set(ids);
        for (ModConfig c : ModLoadingContext.get().configs) {
            // CLIENT and SERVER configs are never read here, though Forge loads those too.
            if (c.type() == ModConfig.Type.COMMON) c.spec().load(configDir.resolve(c.fileName()));
        }
        FMLJavaModLoadingContext.MOD_BUS.post(new FMLCommonSetupEvent());
    }

    /** The data run: GatherDataEvent, then each provider writes into the output folder. */
    public static void gatherData(Path output) throws IOException {
        construct();
        DataGenerator generator = new DataGenerator(new PackOutput(output));
        FMLJavaModLoadingContext.MOD_BUS.post(new GatherDataEvent(generator));
        generator.run();
    }
}
