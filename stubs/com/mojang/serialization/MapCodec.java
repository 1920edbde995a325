// Stand-in for DataFixerUpper, which cannot be had here: codecs to and from JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** Encodes a value as fields of a JSON object. */
public abstract class MapCodec<A> {
    /**
     * DataFixerUpper's MapCodec writes through a RecordBuilder over any DynamicOps; this stub
     * writes straight into a Gson JsonObject.
     */
    public abstract void encode(A value, JsonObject out);
    public abstract A decode(JsonObject in);

    public static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        return new MapCodec<>() {
            @Override public void encode(A value, JsonObject out) { encoder.accept(value, out); }
            @Override public A decode(JsonObject in) { return decoder.apply(in); }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }

    public Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject out = new JsonObject();
            encode(value, out);
            return out;
        }, (JsonElement json) -> {
            if (!json.isJsonObject()) throw new IllegalArgumentException("Not an object: " + json);
            return decode(json.getAsJsonObject());
        });
    }
}
