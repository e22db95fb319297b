// Stand-in for Minecraft's Sheep: a plain animal.
package net.minecraft.world.entity.animal.sheep;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    /**
     * Accepts no food and yields no lamb, unlike the game's wheat.
     */
    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public Sheep getBreedOffspring(net.minecraft.server.level.ServerLevel level, net.minecraft.world.entity.AgeableMob partner) {
        return null;
    }
}
