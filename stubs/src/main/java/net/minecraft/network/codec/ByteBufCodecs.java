// Stand-in for Minecraft's ByteBufCodecs: var-ints, var-longs, strings and maps.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.IntFunction;

import io.netty.buffer.ByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Long> VAR_LONG = new StreamCodec<>() {
        @Override
        public Long decode(ByteBuf buf) {
            long value = 0;
            int shift = 0;
            byte b;
            // There is no byte limit here, while the game rejects a var-long longer than ten bytes
            // and a var-int longer than five.
            do {
                b = buf.readByte();
                value |= (long) (b & 0x7F) << shift;
                shift += 7;
            } while ((b & 0x80) != 0);
            return value;
        }

        @Override
        public void encode(ByteBuf buf, Long value) {
            long v = value;
            while ((v & ~0x7FL) != 0) {
                buf.writeByte((int) (v & 0x7F) | 0x80);
                v >>>= 7;
            }
            buf.writeByte((int) v);
        }
    };
    public static final StreamCodec<ByteBuf, Integer> VAR_INT =
        VAR_LONG.map(l -> (int) (long) l, i -> (long) i & 0xFFFFFFFFL);
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf buf) {
            // There is no length cap here, while the game's string codec rejects strings past its
            // maximum length.
            byte[] bytes = new byte[VAR_INT.decode(buf)];
            buf.readBytes(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }

        @Override
        public void encode(ByteBuf buf, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(buf, bytes.length);
            buf.writeBytes(bytes);
        }
    };

    private ByteBufCodecs() {}

    public static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(
            IntFunction<? extends M> factory, StreamCodec<? super B, K> keys, StreamCodec<? super B, V> values) {
        return new StreamCodec<>() {
            @Override
            public M decode(B buf) {
                int size = VAR_INT.decode(buf);
                M map = factory.apply(size);
                for (int i = 0; i < size; i++) {
                    map.put(keys.decode(buf), values.decode(buf));
                }
                return map;
            }

            @Override
            public void encode(B buf, M map) {
                VAR_INT.encode(buf, map.size());
                map.forEach((k, v) -> {
                    keys.encode(buf, k);
                    values.encode(buf, v);
                });
            }
        };
    }
}
