// Stand-in for DFU's MapCodec: reads and writes fields of a Map<String,Object> record.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract DataResult<A> decode(Map<String, Object> map);

    /** Writes the value's fields into map. */
    public abstract DataResult<Map<String, Object>> encode(A value, Map<String, Object> map);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    @SuppressWarnings("unchecked")
    public Codec<A> codec() {
        // Unlike DFU, values are encoded to plain Java maps and objects rather than through a
        // DynamicOps format.
        return Codec.of(value -> encode(value, new LinkedHashMap<>()).map(map -> map),
                input -> input instanceof Map<?, ?> map ? decode((Map<String, Object>) map) : DataResult.error("Not a map: " + input));
    }

    static <A> MapCodec<A> field(Codec<A> codec, String name, boolean optional, A defaultValue) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> decode(Map<String, Object> map) {
                if (!map.containsKey(name)) {
                    return optional ? DataResult.success(defaultValue) : DataResult.error("No key " + name + " in " + map);
                }
                return codec.parse(map.get(name));
            }

            @Override
            public DataResult<Map<String, Object>> encode(A value, Map<String, Object> map) {
                if (optional && Objects.equals(value, defaultValue)) {
                    return DataResult.success(map);
                }
                return codec.encodeStart(value).map(encoded -> {
                    map.put(name, encoded);
                    return map;
                });
            }
        };
    }
}
