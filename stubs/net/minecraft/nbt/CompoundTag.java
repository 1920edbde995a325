// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named values; a get of an absent key gives "" or 0. */
public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128359_(String key, String v) { values.put(key, v); }
    public void m_128405_(String key, int v) { values.put(key, v); }
    public void m_128350_(String key, float v) { values.put(key, v); }
    public void m_128356_(String key, long v) { values.put(key, v); }
    public void putIntArray(String key, int[] v) { values.put(key, v.clone()); }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    /**
     * Only a stored int is read here; Minecraft's getter converts any numeric tag, so a stored
     * long comes back cast, not 0.
     */
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public float m_128457_(String key) { return values.get(key) instanceof Float f ? f : 0f; }
    public long m_128454_(String key) { return values.get(key) instanceof Long l ? l : 0L; }
    public int[] getIntArray(String key) { return values.get(key) instanceof int[] a ? a.clone() : new int[0]; }

    /** A deep copy, as a save and load would give. */
    public CompoundTag copy() {
        CompoundTag t = new CompoundTag();
        values.forEach((k, v) -> t.values.put(k, v instanceof int[] a ? a.clone() : v));
        return t;
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        values.forEach((k, v) -> b.append(b.length() > 1 ? ", " : "").append(k).append('=')
                .append(v instanceof int[] a ? java.util.Arrays.toString(a) : v));
        return b.append('}').toString();
    }
}
