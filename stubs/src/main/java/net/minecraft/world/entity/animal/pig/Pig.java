// Stand-in for Minecraft's Pig: a plain animal.
package net.minecraft.world.entity.animal.pig;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
    }

    /**
     * Accepts no food and yields no piglet, unlike the game's carrots.
     */
    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public Pig getBreedOffspring(net.minecraft.server.level.ServerLevel level, net.minecraft.world.entity.AgeableMob partner) {
        return null;
    }
}
