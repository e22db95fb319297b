// Stand-in for Minecraft's DamageSource: a damage type and the responsible entity.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public record DamageSource(ResourceKey<DamageType> type, Entity getEntity) {
    public boolean is(ResourceKey<DamageType> key) {
        return type.equals(key);
    }
}
