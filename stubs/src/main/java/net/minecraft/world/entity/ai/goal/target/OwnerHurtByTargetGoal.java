// Stand-in for Minecraft's OwnerHurtByTargetGoal.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class OwnerHurtByTargetGoal extends Goal {
    /**
     * Takes any Mob; the game needs TamableAnimal.
     */
    public OwnerHurtByTargetGoal(Mob mob) {
    }
}
