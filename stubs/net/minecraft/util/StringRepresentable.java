// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.google.gson.JsonPrimitive;

import java.util.function.Supplier;

public interface StringRepresentable {
    String m_7912_();

    /** A codec of enum constants by their serialized names. */
    static <E extends Enum<E> & StringRepresentable> Codec<E> m_216439_(Supplier<E[]> values) {
        return Codec.of(e -> new JsonPrimitive(e.m_7912_()), json -> {
            String name = Codec.STRING.decode(json);
            for (E e : values.get()) {
                if (e.m_7912_().equals(name)) return e;
            }
            throw new IllegalArgumentException("Unknown element name: " + name);
        });
    }
}
