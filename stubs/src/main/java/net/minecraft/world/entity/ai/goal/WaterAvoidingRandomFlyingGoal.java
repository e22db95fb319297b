// Stand-in for Minecraft's WaterAvoidingRandomFlyingGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;


public class WaterAvoidingRandomFlyingGoal extends Goal {
    /**
     * Takes any Mob; the game needs PathfinderMob.
     */
    public WaterAvoidingRandomFlyingGoal(Mob mob, double speed) {
    }
}
