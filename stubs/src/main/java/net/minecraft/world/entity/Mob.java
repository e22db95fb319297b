// Stand-in for Minecraft's Mob: goals, move control and navigation holders, and interaction.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected MoveControl moveControl = new MoveControl(this);
    protected PathNavigation navigation;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = createNavigation(level);
    }

    protected PathNavigation createNavigation(Level level) {
        return new PathNavigation(this, level);
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public boolean removeWhenFarAway(double distance) {
        return true;
    }

    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    @Override
    public final InteractionResult interact(Player player, InteractionHand hand) {
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
