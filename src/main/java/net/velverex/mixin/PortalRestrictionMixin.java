package net.velverex.mixin;

import net.velverex.misc.FunnyMessages;
import net.velverex.misc.MessageDisplay;
import net.velverex.phase.Phase;
import net.velverex.phase.PhaseStateManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EndPortalBlock;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Phase-gates the Nether and End portals: a player (or an entity carrying a
 * player) can't use a Nether portal before Phase 3 or an End portal before
 * Phase 4.
 */
@Mixin({NetherPortalBlock.class, EndPortalBlock.class})
public abstract class PortalRestrictionMixin {
    @Inject(method = "entityInside", at = @At("HEAD"), cancellable = true)
    private void velverex$blockPortalUse(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effectApplier, boolean mock, CallbackInfo ci) {
        // Phase state and messages are server-side, so the client keeps vanilla behavior here.
        if (level.isClientSide()) {
            return;
        }

        // entityInside fires every tick while the entity is in the portal, so showSticky keeps
        // extending one message instead of stacking new ones.
        ServerPlayer restrictedPlayer = findRestrictedPlayer(entity, state);
        if (restrictedPlayer != null) {
            MessageDisplay.showSticky(restrictedPlayer, FunnyMessages::portalBlocked);
            // Cancelling at HEAD stops the portal from doing anything for this entity this tick.
            ci.cancel();
        }
    }

    /**
     * Returns the player being blocked for this portal interaction, or {@code
     * null} if none applies. A player themselves always qualifies; a
     * non-player (e.g. a pig) only counts when it carries a player — direct
     * passenger or nested deeper ({@link Entity#getIndirectPassengers}
     * flattens an arbitrary depth in one call).
     */
    private static ServerPlayer findRestrictedPlayer(Entity entity, BlockState state) {
        ServerPlayer player = null;
        if (entity instanceof ServerPlayer entityPlayer) {
            player = entityPlayer;
        } else {
            // Only the first player found is blocked and messaged, even when the mount carries
            // several players.
            for (Entity passenger : entity.getIndirectPassengers()) {
                if (passenger instanceof ServerPlayer passengerPlayer) {
                    player = passengerPlayer;
                    break;
                }
            }
        }
        if (player == null) {
            return null;
        }

        // End portals need Phase 4, Nether portals Phase 3.
        Phase phase = PhaseStateManager.get(((ServerLevel) entity.level()).getServer()).getPhase();
        Phase required = state.is(Blocks.END_PORTAL) ? Phase.PHASE_4 : Phase.PHASE_3;
        return phase.getNumber() < required.getNumber() ? player : null;
    }
}
