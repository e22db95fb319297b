// Stand-in for Minecraft's Consumable component: applies its effects and uses one item up.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.level.Level;

/**
 * Keeps only status effects: the builder ignores animation, consume time, sound and particles, so
 * built components differ only in their effects.
 */
public record Consumable(List<ApplyStatusEffectsConsumeEffect> onConsumeEffects) {
    public static Builder builder() {
        return new Builder();
    }

    public ItemStack onConsume(Level level, LivingEntity entity, ItemStack stack) {
        for (ApplyStatusEffectsConsumeEffect effect : onConsumeEffects) {
            effect.apply(entity);
        }
        stack.shrink(1);
        return stack;
    }

    public static class Builder {
        private final List<ApplyStatusEffectsConsumeEffect> effects = new ArrayList<>();

        public Builder animation(ItemUseAnimation animation) {
            return this;
        }

        public Builder consumeSeconds(float seconds) {
            return this;
        }

        public Builder sound(SoundEvent sound) {
            return this;
        }

        public Builder hasConsumeParticles(boolean particles) {
            return this;
        }

        public Builder onConsume(ApplyStatusEffectsConsumeEffect effect) {
            effects.add(effect);
            return this;
        }

        public Consumable build() {
            return new Consumable(List.copyOf(effects));
        }
    }
}
