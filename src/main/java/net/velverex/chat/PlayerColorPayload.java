package net.velverex.chat;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.velverex.VelveRexConstants;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * S2C payload carrying a batch of (playerUUID → colorName) updates.
 * Sent on join (full snapshot) and on every {@code /color} change
 * (single-entry update).
 */
public record PlayerColorPayload(Map<UUID, String> colors) implements CustomPacketPayload {

    /**
     * Shares the "player_colors" name with the saved data, but payload and saved data ids are
     * separate, so they do not clash.
     */
    public static final CustomPacketPayload.Type<PlayerColorPayload> TYPE =
        new CustomPacketPayload.Type<>(VelveRexConstants.id("player_colors"));

    /**
     * Decodes into a mutable HashMap. Encoding copies the record's map, which may be an immutable
     * Map.of, into the HashMap type the codec expects.
     */
    public static final StreamCodec<ByteBuf, PlayerColorPayload> CODEC =
        ByteBufCodecs.map(
                HashMap::new,
                UUIDUtil.STREAM_CODEC,
                ByteBufCodecs.STRING_UTF8)
            .map(PlayerColorPayload::new, p -> new HashMap<>(p.colors));

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
