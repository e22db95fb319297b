// Stand-in for Minecraft's BreedGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;


public class BreedGoal extends Goal {
    public BreedGoal(Mob mob, double speed) {
    }
}
