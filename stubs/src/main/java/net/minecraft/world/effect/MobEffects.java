// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

public final class MobEffects {
    /**
     * Plain effects here, not Holders.
     */
    public static final MobEffect SPEED = new MobEffect("speed");
    public static final MobEffect HASTE = new MobEffect("haste");
    public static final MobEffect HUNGER = new MobEffect("hunger");

    private MobEffects() {}
}
