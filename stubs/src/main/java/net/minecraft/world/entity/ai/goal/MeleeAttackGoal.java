// Stand-in for Minecraft's MeleeAttackGoal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;


public class MeleeAttackGoal extends Goal {
    /**
     * Takes any Mob; the game needs PathfinderMob.
     */
    public MeleeAttackGoal(Mob mob, double speed, boolean followWithoutSight) {
    }
}
