// Stand-in for Fabric's ServerPlayNetworking: encodes the payload, decodes it, and hands it to the local client.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    @SuppressWarnings("unchecked")
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        StreamCodec<ByteBuf, CustomPacketPayload> codec =
            (StreamCodec<ByteBuf, CustomPacketPayload>) PayloadTypeRegistry.clientboundPlay().get(payload.type());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + payload.type().id() + " is not registered");
        }
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, payload);
        CustomPacketPayload received = codec.decode(buf);
        player.payloads.add(received);
        // Delivers the payload straight to the client handlers on this thread, and only for the
        // local player, unlike Fabric, which sends it over the connection.
        if (player.isLocalPlayer()) {
            ClientPlayNetworking.receive(received);
        }
    }
}
