// Stand-in for Minecraft 1.20.1, which cannot be had here.
package net.minecraft.core;

import java.util.List;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
    boolean contains(Holder<T> holder);

    /** The holders of a tag, bound once the tag is read. */
    final class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        private List<Holder<T>> contents;

        public Named(TagKey<T> key) { this.key = key; }

        public TagKey<T> key() { return key; }
        public void bind(List<Holder<T>> contents) { this.contents = List.copyOf(contents); }

        @Override public boolean contains(Holder<T> holder) {
            if (contents == null) throw new IllegalStateException("Tag " + key.location() + " not bound");
            return contents.contains(holder);
        }
    }
}
