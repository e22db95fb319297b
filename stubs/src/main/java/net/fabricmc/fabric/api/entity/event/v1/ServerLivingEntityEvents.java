// Stand-in for Fabric's ServerLivingEntityEvents.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class ServerLivingEntityEvents {
    public static final Event<AfterDeath> AFTER_DEATH = new Event<>(l -> (e, s) -> l.forEach(c -> c.afterDeath(e, s)));

    private ServerLivingEntityEvents() {}

    public interface AfterDeath {
        void afterDeath(LivingEntity entity, DamageSource damageSource);
    }
}
