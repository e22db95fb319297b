// Stand-in for DFU's Codec over plain Java values (Map<String,Object>, List, String, Number, Boolean); build one with Codec.of(encoder, decoder).
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    Codec<Integer> INT = number(Number::intValue);
    Codec<Long> LONG = number(Number::longValue);
    Codec<Float> FLOAT = number(Number::floatValue);
    Codec<String> STRING = of(DataResult::success,
            value -> value instanceof String s ? DataResult.success(s) : DataResult.error("Not a string: " + value));
    Codec<Boolean> BOOL = of(DataResult::success,
            value -> value instanceof Boolean b ? DataResult.success(b) : DataResult.error("Not a boolean: " + value));

    DataResult<Object> encodeStart(A value);

    DataResult<A> parse(Object value);

    static <A> Codec<A> of(Function<A, DataResult<Object>> encoder, Function<Object, DataResult<A>> decoder) {
        return new Codec<>() {
            @Override
            public DataResult<Object> encodeStart(A value) {
                return encoder.apply(value);
            }

            @Override
            public DataResult<A> parse(Object value) {
                return decoder.apply(value);
            }
        };
    }

    /** Keys are saved as the key codec's string; a key that encodes to anything else is an error. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<K, V> entry : map.entrySet()) {
                DataResult<Object> key = keyCodec.encodeStart(entry.getKey());
                DataResult<Object> value = valueCodec.encodeStart(entry.getValue());
                if (key.isError() || value.isError()) {
                    return key.isError() ? key : value;
                }
                if (!(key.getOrThrow() instanceof String text)) {
                    return DataResult.error("Map key must encode to a string, got: " + key.getOrThrow());
                }
                out.put(text, value.getOrThrow());
            }
            return DataResult.success(out);
        }, input -> {
            if (!(input instanceof Map<?, ?> map)) {
                return DataResult.error("Not a map: " + input);
            }
            Map<K, V> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                DataResult<K> key = keyCodec.parse(entry.getKey());
                DataResult<V> value = valueCodec.parse(entry.getValue());
                if (key.isError() || value.isError()) {
                    // One bad key or value fails the whole map with no partial result; DFU's map
                    // codec keeps the entries that did decode as a partial result alongside the
                    // error.
                    return DataResult.error((key.isError() ? key : value).error().get().message());
                }
                out.put(key.getOrThrow(), value.getOrThrow());
            }
            return DataResult.success(Collections.unmodifiableMap(out));
        });
    }

    /** Decodes with first, then with second when first fails; encodes with first. */
    static <A> Codec<A> withAlternative(Codec<A> first, Codec<? extends A> second) {
        return of(first::encodeStart, input -> {
            DataResult<A> result = first.parse(input);
            return result.isError() ? second.parse(input).map(value -> value) : result;
        });
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(value -> encodeStart(from.apply(value)), input -> parse(input).map(to));
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            List<Object> out = new ArrayList<>();
            for (A element : list) {
                DataResult<Object> result = encodeStart(element);
                if (result.isError()) {
                    return result;
                }
                out.add(result.getOrThrow());
            }
            return DataResult.success(out);
        }, input -> {
            if (!(input instanceof List<?> list)) {
                return DataResult.error("Not a list: " + input);
            }
            List<A> out = new ArrayList<>();
            for (Object element : list) {
                DataResult<A> result = parse(element);
                if (result.isError()) {
                    // One bad element fails the whole list; DFU's list codec keeps the elements
                    // that did decode as a partial result alongside the error.
                    return DataResult.error(result.error().get().message());
                }
                out.add(result.getOrThrow());
            }
            return DataResult.success(Collections.unmodifiableList(out));
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(this, name, false, null);
    }

    /** A missing field decodes as the default; a value equal to the default is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.field(this, name, true, defaultValue);
    }

    private static <N extends Number> Codec<N> number(Function<Number, N> read) {
        return of(DataResult::success,
                value -> value instanceof Number n ? DataResult.success(read.apply(n)) : DataResult.error("Not a number: " + value));
    }
}
