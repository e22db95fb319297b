// Stand-in for Minecraft's Player: a profile, an inventory, the open menu, and picking up items.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, GameProfile profile) {
        super(EntityTypes.PLAYER, level);
        this.profile = profile;
        this.uuid = profile.id();
        setAttributeBase(Attributes.MAX_HEALTH, 20.0);
        setHealth(20.0F);
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public Component getName() {
        return Component.literal(profile.name());
    }

    @Override
    public String getScoreboardName() {
        return profile.name();
    }

    /** A sound this player makes: the players around hear it, this one's own client plays it. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        level().playSound(this, this, sound, SoundSource.PLAYERS, volume, pitch);
    }

    /** On the server a living player who is no spectator picks up the item stacks within a block of it. */
    @Override
    public void aiStep() {
        super.aiStep();
        if (getHealth() > 0 && !isSpectator() && !level().isClientSide()) {
            for (ItemEntity item : level().getEntities(EntityTypes.ITEM, getBoundingBox().inflate(1.0, 0.5, 1.0), ItemEntity::isAlive)) {
                if (inventory.add(item.getItem()) && item.getItem().isEmpty()) {
                    item.discard();
                }
            }
        }
    }

    public abstract boolean isCreative();

    public abstract boolean isSpectator();

    public enum BedSleepingProblem { NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OBSTRUCTED, OTHER_PROBLEM, NOT_SAFE }
}
