// Stand-in for Forge 47, which cannot be had here.
package net.minecraftforge.fml;

import java.util.Set;

public final class ModList {
    private static volatile ModList current = new ModList(Set.of());

    private final Set<String> ids;

    private ModList(Set<String> ids) { this.ids = Set.copyOf(ids); }

    public static ModList get() { return current; }
    static void set(Set<String> ids) { current = new ModList(ids); }

    public boolean isLoaded(String modId) { return ids.contains(modId); }
}
