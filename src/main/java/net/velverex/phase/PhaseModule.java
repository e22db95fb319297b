package net.velverex.phase;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.velverex.VelveRexSounds;
import net.velverex.misc.VelveRexAdvancements;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.border.WorldBorder;

/**
 * Wires the current {@link Phase} to the world border, syncs it to clients, and fires
 * phase transition broadcasts.
 */
public final class PhaseModule {
    private PhaseModule() {}

    public static void init() {
        // The payload type is registered before any handler below can send a PhaseSyncPayload.
        PayloadTypeRegistry.clientboundPlay().register(PhaseSyncPayload.TYPE, PhaseSyncPayload.CODEC);

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> PhaseCommand.register(dispatcher));

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            PhaseStateManager state = PhaseStateManager.get(server);
            // A start reapplies the current phase's diameter; in Forever Mode the saved border keeps
            // what it has grown past that.
            if (state.getPhase() != Phase.FOREVER || server.overworld().getWorldBorder().getSize() < Phase.FOREVER.getBorderDiameter()) {
                applyWorldBorder(server, state.getPhase());
            }
            state.ensureCountdownInitialized();
            // Listeners live only on the in-memory state, not in the save, so they are registered
            // again each time a server starts.
            state.addListener(PhaseModule::onPhaseChanged);
            state.addForeverGrowthListener(PhaseModule::growForeverBorder);
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            PhaseStateManager state = PhaseStateManager.get(server);
            // This is sent on join so a new client has the phase without waiting for the next
            // once-a-second broadcast. A value of -1 means no countdown.
            ServerPlayNetworking.send(handler.getPlayer(), new PhaseSyncPayload(state.getPhase().getNumber(), state.getRemainingMillis().orElse(-1L)));
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Check once a second.
            if (server.getTickCount() % 20 != 0) {
                return;
            }

            // The countdown drops a fixed second per 20 ticks, so it follows server ticks rather
            // than wall time, and a lagging server stretches it. Auto-advance runs before the
            // broadcast so the payload already reflects a transition made this second.
            PhaseStateManager state = PhaseStateManager.get(server);
            // Does nothing once there is no countdown (Phase 4)
            state.tickAutoAdvance(server);

            // Broadcast the latest phase info to every client every second
            PhaseSyncPayload payload = new PhaseSyncPayload(state.getPhase().getNumber(), state.getRemainingMillis().orElse(-1L));
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                ServerPlayNetworking.send(player, payload);
            }
        });
    }

    private static void onPhaseChanged(MinecraftServer server, Phase oldPhase, Phase newPhase) {
        applyWorldBorder(server, newPhase);
        broadcastPhaseAdvance(server, oldPhase, newPhase);
    }

    /** Sets the overworld border centered on the spawn for the given phase's diameter. */
    private static void applyWorldBorder(MinecraftServer server, Phase phase) {
        ServerLevel overworld = server.overworld();
        WorldBorder border = overworld.getWorldBorder();
        // Center on the middle of the spawn block, X and Z only
        BlockPos spawnPos = overworld.getRespawnData().pos();
        border.setCenter(spawnPos.getX() + 0.5, spawnPos.getZ() + 0.5);
        // setSize without a lerp time changes the border at once.
        border.setSize(phase.getBorderDiameter());
    }

    /** Expands the border diameter by 50 blocks in Forever Mode. */
    private static void growForeverBorder(MinecraftServer server) {
        WorldBorder border = server.overworld().getWorldBorder();
        // The border grows from its current size, so intervals add up: 4,100 becomes 4,150, then
        // 4,200.
        border.setSize(border.getSize() + PhaseStateManager.FOREVER_BORDER_GROWTH_AMOUNT);
        // Broadcast the change in border diameter
        Component message = Component.literal("✦ The world border has expanded a little further. ✦")
                .withStyle(ChatFormatting.GOLD);
        server.getPlayerList().broadcastSystemMessage(message, false);
    }

    /**
     * On a phase change, broadcasts a system message, plays the phase advance sound to every player,
     * grants the matching advancement and pushes the new phase to each client.
     */
    private static void broadcastPhaseAdvance(MinecraftServer server, Phase oldPhase, Phase newPhase) {
        Component message = Component.literal("✦ The server has advanced to " + newPhase.getDisplayName() + "! ✦")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);
        server.getPlayerList().broadcastSystemMessage(message, false);
        // setPhase restarts the countdown before notifying listeners, so this already reads the
        // new phase's full duration.
        long remainingMillis = PhaseStateManager.get(server).getRemainingMillis().orElse(-1L);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            player.playNotifySound(VelveRexSounds.PHASE_ADVANCE, SoundSource.MASTER, 1.0f, 1.0f);
            // Only players online at the change are granted the advancement here.
            grantPhaseAdvancement(player, newPhase);
            // Push the fresh phase/countdown to the client immediately rather than up-to-a-second later
            // on the next broadcast tick.
            ServerPlayNetworking.send(player, new PhaseSyncPayload(newPhase.getNumber(), remainingMillis));
        }
    }

    /** Grants the progress advancement corresponding to transitioning into a phase. */
    private static void grantPhaseAdvancement(ServerPlayer player, Phase newPhase) {
        switch (newPhase) {
            case PHASE_2 -> VelveRexAdvancements.grant(player, VelveRexAdvancements.PHASE_2);
            case PHASE_3 -> VelveRexAdvancements.grant(player, VelveRexAdvancements.PHASE_3);
            case PHASE_4 -> VelveRexAdvancements.grant(player, VelveRexAdvancements.PHASE_4);
            case FOREVER -> VelveRexAdvancements.grant(player, VelveRexAdvancements.FOREVER_MODE);
            default -> {
                // PHASE_1 has no advancement
            }
        }
    }
}
