// Stand-in for DFU's RecordCodecBuilder: a record codec from fields, each a MapCodec and its getter.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec.codec();
    }

    @FunctionalInterface
    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }

    @FunctionalInterface
    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    public static final class Instance<O> {
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }

        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                    RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }

        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    @SuppressWarnings("unchecked")
    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> function) {
            return build(List.of(f1, f2), v -> function.apply((F1) v[0], (F2) v[1]));
        }
    }

    @SuppressWarnings("unchecked")
    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<F1, F2, F3, O> function) {
            return build(List.of(f1, f2, f3), v -> function.apply((F1) v[0], (F2) v[1], (F3) v[2]));
        }
    }

    @SuppressWarnings("unchecked")
    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                        RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> function) {
            return build(List.of(f1, f2, f3, f4), v -> function.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3]));
        }
    }

    private DataResult<Map<String, Object>> encodeField(O value, Map<String, Object> map) {
        return codec.encode(getter.apply(value), map);
    }

    private static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> make) {
        return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
            @Override
            public DataResult<O> decode(Map<String, Object> map) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> result = fields.get(i).codec.decode(map);
                    // Decoding stops at the first failing field and keeps only its message; DFU's
                    // RecordCodecBuilder joins the errors of every failing field into one result.
                    if (result.isError()) {
                        return DataResult.error(result.error().get().message());
                    }
                    values[i] = result.getOrThrow();
                }
                return DataResult.success(make.apply(values));
            }

            @Override
            public DataResult<Map<String, Object>> encode(O value, Map<String, Object> map) {
                for (RecordCodecBuilder<O, ?> field : fields) {
                    DataResult<Map<String, Object>> result = field.encodeField(value, map);
                    if (result.isError()) {
                        return result;
                    }
                }
                return DataResult.success(map);
            }
        });
    }
}
