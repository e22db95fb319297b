// Stand-in for Minecraft's status-effect consume effect.
package net.minecraft.world.item.consume_effects;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * Always applies every effect, without the game's probability roll.
 */
public record ApplyStatusEffectsConsumeEffect(List<MobEffectInstance> effects) {
    public void apply(LivingEntity entity) {
        for (MobEffectInstance effect : effects) {
            entity.addEffect(new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier()));
        }
    }
}
