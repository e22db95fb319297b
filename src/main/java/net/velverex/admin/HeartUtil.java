package net.velverex.admin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Manipulates a living entity's max health in heart units (1 heart = 2 hp).
 *
 * Min 1 full heart (2 hp). Max 10 hearts (20 hp).
 */
public final class HeartUtil {
    public static final double HEALTH_PER_HEART = 2.0;
    public static final double MIN_MAX_HEALTH = 1 * HEALTH_PER_HEART;   // 1 full heart
    public static final double MAX_MAX_HEALTH = 10 * HEALTH_PER_HEART;  // 10 hearts

    private HeartUtil() {}

    /**
     * Remove one heart. Returns true if it changed, false if already at the min.
     * Clamps current health to the new max.
     */
    public static boolean removeHeart(LivingEntity entity) {
        AttributeInstance attr = entity.getAttribute(Attributes.MAX_HEALTH);
        // Entities without a max health attribute stay untouched and report no change.
        if (attr == null) {
            return false;
        }

        // Works on the base value, so modifiers from effects or gear stay on top of it. E.g. base
        // 20 goes to 18, and base 3 clamps to 2, not 1.
        double next = Math.max(MIN_MAX_HEALTH, attr.getBaseValue() - HEALTH_PER_HEART);
        // Equal after clamping only when the base already sits at the 2 hp floor, so nothing was
        // taken.
        if (next == attr.getBaseValue()) {
            return false;
        }

        attr.setBaseValue(next);
        // Lowers current health to the new max if needed, e.g. 20 hp with a new max of 18 becomes
        // 18.
        if (entity.getHealth() > next) {
            entity.setHealth((float) next);
        }
        return true;
    }

    /**
     * Restore one heart. Returns true if it changed, false if already at the max.
     */
    public static boolean addHeart(LivingEntity entity) {
        AttributeInstance attr = entity.getAttribute(Attributes.MAX_HEALTH);
        if (attr == null) {
            return false;
        }

        double next = Math.min(MAX_MAX_HEALTH, attr.getBaseValue() + HEALTH_PER_HEART);
        if (next == attr.getBaseValue()) {
            return false;
        }

        attr.setBaseValue(next);
        // Heal the granted heart in too.
        entity.setHealth((float) Math.min(next, entity.getHealth() + HEALTH_PER_HEART));
        return true;
    }

    /**
     * Converts hp to hearts, e.g. 2.0 gives 1.0 and 19.0 gives 9.5.
     */
    public static double heartsFor(double maxHealth) {
        return maxHealth / HEALTH_PER_HEART;
    }

    /** Restore max health to the full 10 hearts and heal to match. */
    public static void restoreFully(LivingEntity entity) {
        AttributeInstance attr = entity.getAttribute(Attributes.MAX_HEALTH);
        if (attr == null) {
            return;
        }
        attr.setBaseValue(MAX_MAX_HEALTH);
        // Current health becomes exactly 20 hp, however much was missing.
        entity.setHealth((float) MAX_MAX_HEALTH);
    }

    /** Drop max health to the 1-heart floor. */
    public static void setToFloor(LivingEntity entity) {
        AttributeInstance attr = entity.getAttribute(Attributes.MAX_HEALTH);
        if (attr == null) {
            return;
        }
        attr.setBaseValue(MIN_MAX_HEALTH);
        // Current health becomes exactly 2 hp, even if it was lower before.
        entity.setHealth((float) MIN_MAX_HEALTH);
    }
}
