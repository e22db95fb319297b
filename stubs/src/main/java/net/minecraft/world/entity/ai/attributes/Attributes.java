// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /**
     * Plain objects here; the game's constants are registered holders.
     */
    public static final Attribute MAX_HEALTH = new Attribute("max_health");
    public static final Attribute FLYING_SPEED = new Attribute("flying_speed");
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed");
    public static final Attribute FOLLOW_RANGE = new Attribute("follow_range");
    public static final Attribute ATTACK_DAMAGE = new Attribute("attack_damage");

    private Attributes() {}
}
