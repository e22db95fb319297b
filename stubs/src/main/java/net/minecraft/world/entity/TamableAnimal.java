// Stand-in for Minecraft's TamableAnimal: an owner and the sit order.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private UUID owner;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean isTame() {
        return owner != null;
    }

    public void tame(Player player) {
        // Only stores the owner, skipping the game's tame flag and advancement trigger.
        this.owner = player.getUUID();
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return entity.getUUID().equals(owner);
    }

    public boolean isOrderedToSit() {
        return orderedToSit;
    }

    public void setOrderedToSit(boolean sit) {
        this.orderedToSit = sit;
    }
}
