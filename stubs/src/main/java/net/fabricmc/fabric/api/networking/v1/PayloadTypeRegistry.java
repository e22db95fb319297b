// Stand-in for Fabric's PayloadTypeRegistry: keeps each clientbound type's codec.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry();
    private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super ByteBuf, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec) {
        // A type registered twice keeps the later codec here, unlike Fabric, which throws for a
        // type that is already registered.
        codecs.put(type, codec);
    }

    public StreamCodec<? super ByteBuf, ?> get(CustomPacketPayload.Type<?> type) {
        return codecs.get(type);
    }
}
