// Stand-in for Minecraft's Goal: goals are held, not run (no AI in the stand-in).
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
