/*
 * Hooks three server events to veto block breaking, sleeping and villager interaction according to
 * the current phase. Each handler first ignores client-side calls and players that are not
 * ServerPlayer, then reads the phase from PhaseStateManager through the level's server. If the
 * action is denied, it shows a one-time message through MessageDisplay and returns the event's
 * veto value. Ancient Debris is refused before any phase lookup, and other blocks are checked
 * against RestrictedResources. Nothing is enforced until init has run.
 */
package net.velverex.enforcement;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.velverex.misc.FunnyMessages;
import net.velverex.misc.MessageDisplay;
import net.velverex.phase.Phase;
import net.velverex.phase.PhaseStateManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Enforces the per-phase player restrictions:
 * sleeping in Phase 1 and trading with villagers in Phase 1 are blocked,
 * and mined {@linkplain RestrictedResources restricted resources} are
 * refused outright. Each check shows its own funny message.
 *
 * <p>All three checks are server-side and read the current {@link Phase}
 * on every call, so they follow phase changes immediately.
 */
public final class EnforcementModule {

    private EnforcementModule() {
    }

    /**
     * Attaches each handler to its Fabric event; the checks keep no state of their own.
     */
    public static void init() {
        PlayerBlockBreakEvents.BEFORE.register(EnforcementModule::onBlockBreak);
        EntitySleepEvents.ALLOW_SLEEPING.register(EnforcementModule::onAllowSleep);
        UseEntityCallback.EVENT.register(EnforcementModule::onUseEntity);
    }

    // ── Mining ────────────────────────────────────────────────────────────

    private static boolean onBlockBreak(Level level, Player player,
            BlockPos pos, BlockState state, BlockEntity blockEntity) {
        // Returning true lets the break go ahead, so these cases are never blocked; the later cast
        // to ServerLevel relies on this guard.
        if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return true;
        }

        // Ancient Debris is never mineable, in any phase.
        if (state.getBlock() == Blocks.ANCIENT_DEBRIS) {
            MessageDisplay.showOnce(serverPlayer, FunnyMessages.ancientDebris());
            // False cancels the break, and because this runs before the phase lookup, debris stays
            // locked even in phases where RestrictedResources locks nothing.
            return false;
        }

        Phase phase = PhaseStateManager.get(((ServerLevel) level).getServer()).getPhase();
        // For example, diamond ore is refused in PHASE_2 but allowed in PHASE_3, where every
        // lookup returns false.
        if (RestrictedResources.isBlockRestricted(phase, state.getBlock())) {
            MessageDisplay.showOnce(serverPlayer, FunnyMessages.resourceLocked());
            return false;
        }
        return true;
    }

    // ── Sleeping ──────────────────────────────────────────────────────────

    private static Player.BedSleepingProblem onAllowSleep(Player player, BlockPos pos) {
        // Null means this hook raises no objection, so vanilla rules decide.
        if (player.level().isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return null;
        }
        Phase phase = PhaseStateManager.get(((ServerLevel) player.level()).getServer()).getPhase();
        if (phase == Phase.PHASE_1) {
            MessageDisplay.showOnce(serverPlayer, FunnyMessages.sleepBlocked());
            // Any non-null problem denies sleep; every phase other than PHASE_1 falls through to
            // null below.
            return Player.BedSleepingProblem.OTHER_PROBLEM;
        }
        return null; // fall through to vanilla sleep rules
    }

    // ── Villager trading ──────────────────────────────────────────────────

    private static InteractionResult onUseEntity(Player player,
            Level level, InteractionHand hand, Entity entity, EntityHitResult hitResult) {
        // PASS leaves the interaction to other handlers and vanilla, so entities other than
        // villagers are never affected in any phase.
        if (level.isClientSide() || !(entity instanceof Villager) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.PASS;
        }
        Phase phase = PhaseStateManager.get(((ServerLevel) level).getServer()).getPhase();
        if (phase == Phase.PHASE_1) {
            MessageDisplay.showOnce(serverPlayer, FunnyMessages.villagerBlocked());
            // FAIL cancels the interaction.
            return InteractionResult.FAIL;
        }
        return InteractionResult.PASS;
    }
}
