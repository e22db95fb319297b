// Stand-in for Minecraft's Chicken: a plain animal.
package net.minecraft.world.entity.animal.chicken;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
    public Chicken(EntityType<? extends Chicken> type, Level level) {
        super(type, level);
    }

    /**
     * Accepts no food and yields no chick, unlike the game's seeds.
     */
    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public Chicken getBreedOffspring(net.minecraft.server.level.ServerLevel level, net.minecraft.world.entity.AgeableMob partner) {
        return null;
    }
}
