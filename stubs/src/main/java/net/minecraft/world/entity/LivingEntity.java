// Stand-in for Minecraft's LivingEntity: attributes, health, effects, equipment and death.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * isAlive ignores health here, unlike the game's, which also needs health above zero.
 */
public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier defaults = FabricDefaultAttributeRegistry.get(type);
        if (defaults != null) {
            defaults.values().forEach((a, v) -> attributes.put(a, new AttributeInstance(v)));
        }
        AttributeInstance maxHealth = getAttribute(Attributes.MAX_HEALTH);
        this.health = maxHealth != null ? (float) maxHealth.getValue() : 20.0F;
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    protected void setAttributeBase(Attribute attribute, double value) {
        attributes.put(attribute, new AttributeInstance(value));
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.get(attribute).getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        AttributeInstance max = getAttribute(Attributes.MAX_HEALTH);
        // Caps at the maximum only, where the game's also clamps below at zero.
        this.health = max == null ? health : Math.min(health, (float) max.getValue());
    }

    public void heal(float amount) {
        // Heals at any health, while the game's heals only when health is above zero.
        setHealth(health + amount);
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Always replaces and returns true, while the game's merges with an active instance and
        // may refuse the effect.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public boolean isBaby() {
        return false;
    }

    /** The game's death: the entity is dead, and on the server it drops its loot and Fabric's AFTER_DEATH fires. */
    public void die(DamageSource source) {
        dead = true;
        if (level() instanceof ServerLevel server) {
            dropCustomDeathLoot(server, source, source.getEntity() instanceof Player);
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean killedByPlayer) {
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    public void aiStep() {
    }
}
