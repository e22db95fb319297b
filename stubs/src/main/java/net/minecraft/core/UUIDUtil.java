// Stand-in for Minecraft's UUIDUtil: a UUID as four ints, as text, and on the wire.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil {
    /**
     * A list with fewer than four ints throws here, while the game's codec returns a decode error.
     */
    public static final Codec<UUID> CODEC = Codec.INT.listOf().xmap(
        l -> new UUID((long) l.get(0) << 32 | l.get(1) & 0xFFFFFFFFL, (long) l.get(2) << 32 | l.get(3) & 0xFFFFFFFFL),
        u -> List.of((int) (u.getMostSignificantBits() >> 32), (int) u.getMostSignificantBits(),
            (int) (u.getLeastSignificantBits() >> 32), (int) u.getLeastSignificantBits()));
    public static final Codec<UUID> STRING_CODEC = Codec.STRING.xmap(UUID::fromString, UUID::toString);
    public static final Codec<Set<UUID>> CODEC_SET = CODEC.listOf().xmap(HashSet::new, ArrayList::new);
    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public UUID decode(ByteBuf buf) {
            return new UUID(buf.readLong(), buf.readLong());
        }

        @Override
        public void encode(ByteBuf buf, UUID value) {
            buf.writeLong(value.getMostSignificantBits());
            buf.writeLong(value.getLeastSignificantBits());
        }
    };

    private UUIDUtil() {}
}
