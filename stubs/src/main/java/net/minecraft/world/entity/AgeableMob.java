// Stand-in for Minecraft's AgeableMob: an age, negative while a baby.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends Mob {
    /**
     * Never moves toward zero here, while the game's ageing ticks babies up.
     */
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner);

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBaby(boolean baby) {
        setAge(baby ? -24000 : 0);
    }

    @Override
    public boolean isBaby() {
        return age < 0;
    }
}
