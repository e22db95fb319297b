// Stand-in for Minecraft's Animal: food, love mode and breeding.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private UUID loveCause;
    private boolean inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAnimalAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH, 10.0).add(Attributes.MOVEMENT_SPEED, 0.25)
            .add(Attributes.FOLLOW_RANGE, 16.0);
    }

    public abstract boolean isFood(ItemStack stack);

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Shrinks the stack even for creative players and feeds no babies, unlike the game.
        if (isFood(stack) && getAge() == 0 && !inLove) {
            stack.shrink(1);
            setInLove(player);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    protected void feed(Player player, InteractionHand hand, ItemStack stack, float nutrition, float saturation) {
        stack.shrink(1);
        heal(nutrition);
    }

    /**
     * Love is a flag that never runs out; the game counts it down.
     */
    public void setInLove(Player player) {
        inLove = true;
        loveCause = player == null ? null : player.getUUID();
    }

    public ServerPlayer getLoveCause() {
        return loveCause == null || level().getServer() == null ? null
            : level().getServer().getPlayerList().getPlayer(loveCause);
    }

    /**
     * Parents get no breeding cooldown or experience here, unlike the game.
     */
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob child = getBreedOffspring(level, partner);
        if (child != null) {
            child.setBaby(true);
            child.snapTo(getX(), getY(), getZ(), 0, 0);
            level.addFreshEntity(child);
        }
        inLove = false;
        partner.inLove = false;
    }
}
