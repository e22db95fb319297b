/*
 * Wraps a chat Component in a custom server-to-client packet registered under the feed_broadcast
 * id. Its stream codec writes the component with Minecraft's context-free component codec and
 * builds a new record from it when reading.
 */
package net.velverex.chat;

import io.netty.buffer.ByteBuf;

import net.velverex.VelveRexConstants;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * S2C payload that ships a fully-formed {@link Component} to a client.
 */
public record FeedBroadcastPayload(Component text) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<FeedBroadcastPayload> TYPE =
        new CustomPacketPayload.Type<>(VelveRexConstants.id("feed_broadcast"));

    /**
     * The codec maps both ways: decoding builds a record from the component, and encoding reads it
     * back through text().
     */
    public static final StreamCodec<ByteBuf, FeedBroadcastPayload> CODEC =
        ComponentSerialization.TRUSTED_CONTEXT_FREE_STREAM_CODEC
            .map(FeedBroadcastPayload::new, FeedBroadcastPayload::text);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
