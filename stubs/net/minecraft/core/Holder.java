// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    Optional<ResourceKey<T>> m_203543_();
    T value();

    default boolean m_203565_(ResourceKey<T> key) { return m_203543_().map(key::equals).orElse(false); }

    /** A holder named by its key, whose value is bound once it is known. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }
        public void bind(T value) { this.value = value; }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }

        @Override public T value() {
            if (value == null) throw new IllegalStateException("Unbound value: " + key);
            return value;
        }

        @Override public boolean equals(Object o) { return o instanceof Reference<?> r && r.key.equals(key); }
        @Override public int hashCode() { return key.hashCode(); }
    }
}
