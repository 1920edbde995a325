/*
 * Checks that running data generation reproduces the committed files under src/generated/resources
 * exactly. It also checks that the committed structure JSON for massive_cavern and grand_hall
 * decodes to a CavernStructure and encodes back unchanged.
 */
package dev.telrovia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import dev.telrovia.worldgen.CavernStructure;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataGenTest {
    private static final Path GENERATED = Path.of("src/generated/resources");

    /**
     * Returns relative, sorted paths of regular files, so two trees compare independent of walk
     * order and folder entries.
     */
    private static List<Path> files(Path root) throws Exception {
        try (Stream<Path> s = Files.walk(root)) {
            return s.filter(Files::isRegularFile).map(root::relativize).sorted().toList();
        }
    }

    @Test
    void gatherDataWritesExactlyTheCommittedPack(@TempDir Path out) throws Exception {
        ModLoader.gatherData(out);
        List<Path> files = files(out);
        assertEquals(files(GENERATED), files);
        // Beyond matching the committed tree, the pack must hold exactly six files.
        assertEquals(6, files.size());
        for (Path f : files) assertEquals(Files.readString(GENERATED.resolve(f)), Files.readString(out.resolve(f)), f.toString());
    }

    private static JsonElement committed(String name) throws Exception {
        return JsonParser.parseString(Files.readString(GENERATED.resolve("data/telrovia/worldgen/structure/" + name + ".json")));
    }

    @Test
    void committedStructuresDecodeThroughTheRegisteredTypeAndEncodeBack() throws Exception {
        // Runs before decoding; the decode below relies on it to resolve the cavern structure
        // type.
        ModLoader.construct();
        for (String name : List.of("massive_cavern", "grand_hall")) {
            JsonElement json = committed(name);
            Structure s = Structure.DIRECT_CODEC.decode(json);
            assertInstanceOf(CavernStructure.class, s);
            assertEquals(json, Structure.DIRECT_CODEC.encode(s));
        }
        // Only grand_hall names a forced variant; massive_cavern must omit the key entirely.
        assertFalse(committed("massive_cavern").getAsJsonObject().has("forced_variant"));
        assertEquals("grand_hall", committed("grand_hall").getAsJsonObject().get("forced_variant").getAsString());
    }
}
