/*
 * Hooks the destroy-progress calculation of every block state and forces it to zero for player
 * heads whose block entity is flagged as a shrine. Checks run cheapest first: the block type, then
 * creative mode, then the block entity lookup.
 */
package net.velverex.mixin;

import net.velverex.revival.ShrineMarker;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives shrine player heads Bedrock-like hardness: any non-creative player
 * mining a shrine head gets 0.0 destroy progress, so it never breaks
 * regardless of tool.
 */
@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class RevivalShrineHardnessMixin {
    @Inject(method = "getDestroyProgress", at = @At("HEAD"), cancellable = true)
    private void velverex$bedrockHardHead(Player player, BlockGetter level, BlockPos pos, CallbackInfoReturnable<Float> cir) {
        // Mixin merges this class into BlockStateBase, so at runtime the cast through Object
        // reaches the real state.
        BlockBehaviour.BlockStateBase self = (BlockBehaviour.BlockStateBase) (Object) this;
        if (self.getBlock() != Blocks.PLAYER_HEAD) {
            return;
        }
        // Creative players keep vanilla's progress and can still remove shrine heads.
        if (player.isCreative()) {
            return;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);
        // A head counts as a shrine only when its block entity carries the ShrineMarker flag.
        // Unflagged heads mine normally.
        if (blockEntity instanceof ShrineMarker marker && marker.velverex$isShrine()) {
            cir.setReturnValue(0f);
            cir.cancel();
        }
    }
}
