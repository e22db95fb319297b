// Stand-in for Minecraft's BlockBehaviour: a block's solidity, fluid, hardness and the hooks states call.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Three flags stand in for the game's block properties: solid alone decides suffocation, air is a
 * block neither solid nor fluid with zero hardness, and mining progress ignores the held tool and
 * the player.
 */
public abstract class BlockBehaviour {
    final boolean solid;
    final boolean fluid;
    final float destroyTime;

    protected BlockBehaviour(boolean solid, boolean fluid, float destroyTime) {
        this.solid = solid;
        this.fluid = fluid;
        this.destroyTime = destroyTime;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier applier, boolean mock) {
    }

    public abstract static class BlockStateBase {
        public abstract Block getBlock();

        private BlockBehaviour b() {
            return getBlock();
        }

        public boolean is(Block block) {
            return getBlock() == block;
        }

        public FluidState getFluidState() {
            return new FluidState(!b().fluid);
        }

        public boolean isSuffocating(BlockGetter level, BlockPos pos) {
            return b().solid;
        }

        public boolean isAir() {
            return !b().solid && !b().fluid && b().destroyTime == 0;
        }

        /** The game's mining progress per tick for a bare hand: 1 / hardness / 30. */
        public float getDestroyProgress(Player player, BlockGetter level, BlockPos pos) {
            float hardness = b().destroyTime;
            return hardness < 0 ? 0 : hardness == 0 ? 1 : 1 / hardness / 30;
        }

        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
            return getBlock().useWithoutItem((BlockState) this, level, hit.pos(), player, hit);
        }

        public void entityInside(Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier applier, boolean mock) {
            getBlock().entityInside((BlockState) this, level, pos, entity, applier, mock);
        }
    }
}
