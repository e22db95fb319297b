// Stand-in for Minecraft's FollowParentGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;


public class FollowParentGoal extends Goal {
    /**
     * Takes any Mob; the game needs Animal.
     */
    public FollowParentGoal(Mob mob, double speed) {
    }
}
