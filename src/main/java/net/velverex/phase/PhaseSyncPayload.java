package net.velverex.phase;

import io.netty.buffer.ByteBuf;

import net.velverex.VelveRexConstants;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server to client payload containing the phase number and the milliseconds left in that phase, broadcast periodically
 * to keep clients current. {@code remainingMillisInPhase} is {@code -1} for Phase 4, which has no countdown.
 */
public record PhaseSyncPayload(int phaseNumber, long remainingMillisInPhase) implements CustomPacketPayload {
    /**
     * phaseNumber carries Phase.getNumber(), not an ordinal. The id must match the one the
     * receiving side registers.
     */
    public static final CustomPacketPayload.Type<PhaseSyncPayload> TYPE = new CustomPacketPayload.Type<>(VelveRexConstants.id("phase_sync"));

    /**
     * VAR_LONG uses unsigned varint encoding, so the -1 sent for Phase 4 takes the full ten bytes.
     */
    public static final StreamCodec<ByteBuf, PhaseSyncPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, PhaseSyncPayload::phaseNumber,
            ByteBufCodecs.VAR_LONG, PhaseSyncPayload::remainingMillisInPhase,
            PhaseSyncPayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
