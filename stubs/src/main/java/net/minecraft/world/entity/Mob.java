// Stand-in for Minecraft's Mob: goals, move control and navigation holders, interaction, and equipment drops at death.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected MoveControl moveControl = new MoveControl(this);
    protected PathNavigation navigation;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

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
        // Goes straight to mobInteract, skipping the game's leash and spawn-egg handling.
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** The stack in the slot always drops when the mob dies. */
    public void setGuaranteedDrop(EquipmentSlot slot) {
        dropChances.put(slot, 2.0F);
    }

    /** Each equipped stack drops by its slot's chance, 0.085 unless set; one not guaranteed only when a player killed the mob. */
    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean killedByPlayer) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            float chance = dropChances.getOrDefault(slot, 0.085F);
            // Unlike the game, there is no enchantment check and no random wear on a stack that
            // was not guaranteed.
            if (!stack.isEmpty() && (killedByPlayer || chance > 1.0F) && random.nextFloat() < chance) {
                level.addFreshEntity(new ItemEntity(level, getX(), getY(), getZ(), stack));
                setItemSlot(slot, ItemStack.EMPTY);
            }
        }
    }
}
