// Stand-in for DataFixerUpper, which cannot be had here: codecs to and from JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Optional;
import java.util.function.Function;

/** Encodes a value to JSON and decodes it back; a decode of bad input throws IllegalArgumentException. */
public interface Codec<A> {
    /**
     * Unlike DataFixerUpper, whose codecs work on any format through DynamicOps and report failure
     * as a DataResult, this stub handles only Gson JSON and throws.
     */
    JsonElement encode(A value);
    A decode(JsonElement json);

    Codec<String> STRING = of(JsonPrimitive::new, j -> {
        if (!j.isJsonPrimitive() || !j.getAsJsonPrimitive().isString()) throw new IllegalArgumentException("Not a string: " + j);
        return j.getAsString();
    });

    Codec<Integer> INT = of(JsonPrimitive::new, j -> {
        if (!j.isJsonPrimitive() || !j.getAsJsonPrimitive().isNumber()) throw new IllegalArgumentException("Not a number: " + j);
        return j.getAsInt();
    });

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override public JsonElement encode(A value) { return encoder.apply(value); }
            @Override public A decode(JsonElement json) { return decoder.apply(json); }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((value, out) -> out.add(name, encode(value)), in -> {
            if (!in.has(name)) throw new IllegalArgumentException("No key " + name + " in " + in);
            return decode(in.get(name));
        });
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of((value, out) -> value.ifPresent(v -> out.add(name, encode(v))),
                in -> in.has(name) ? Optional.of(decode(in.get(name))) : Optional.empty());
    }
}
