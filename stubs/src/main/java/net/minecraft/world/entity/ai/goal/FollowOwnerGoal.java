// Stand-in for Minecraft's FollowOwnerGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;


public class FollowOwnerGoal extends Goal {
    /**
     * Takes any Mob; the game needs TamableAnimal.
     */
    public FollowOwnerGoal(Mob mob, double speed, float start, float stop) {
    }
}
