// Stand-in for Minecraft's Cow: a plain animal.
package net.minecraft.world.entity.animal.cow;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Cow extends Animal {
    public Cow(EntityType<? extends Cow> type, Level level) {
        super(type, level);
    }

    /**
     * Accepts no food and yields no calf, unlike the game's wheat.
     */
    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public Cow getBreedOffspring(net.minecraft.server.level.ServerLevel level, net.minecraft.world.entity.AgeableMob partner) {
        return null;
    }
}
