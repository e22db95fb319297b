/*
 * Defines the mod's food, spawn egg and heart items as static fields, so they are registered when
 * the class first loads. init() is empty and only triggers that load. Each item is built by a
 * factory that receives its registry key, because setId needs the key before the item exists.
 */
package net.velverex;

import java.util.List;
import java.util.function.Function;

import net.velverex.admin.CraftableHeartItem;
import net.velverex.beanfairy.CannedBeansItem;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;

public final class VelveRexItems {
    /**
     * 3 nutrition points with a 0.4 saturation modifier.
     */
    private static final FoodProperties BEAN_FOOD = new FoodProperties.Builder()
        .nutrition(3)
        .saturationModifier(0.4F)
        .build();

    // Drunk, not eaten: Speed II and Haste II for 3 minutes, with Hunger for the same time.
    private static final Consumable CANNED_BEANS_EFFECTS = Consumable.builder()
        .animation(ItemUseAnimation.DRINK)
        .consumeSeconds(1.6F)
        .sound(SoundEvents.GENERIC_DRINK)
        .hasConsumeParticles(true)
        .onConsume(new ApplyStatusEffectsConsumeEffect(List.of(
            new MobEffectInstance(MobEffects.SPEED, 3600, 1),
            new MobEffectInstance(MobEffects.HASTE, 3600, 1),
            new MobEffectInstance(MobEffects.HUNGER, 3600, 0)
        )))
        .build();

    public static final Item BEAN = register(
        "bean",
        key -> new Item(new Item.Properties()
            .setId(key)
            .food(BEAN_FOOD))
    );

    /**
     * Stacks to 16. The drink behaviour comes from the consumable component defined above.
     */
    public static final Item CANNED_BEANS = register(
        "canned_beans",
        key -> new CannedBeansItem(new Item.Properties()
            .setId(key)
            .stacksTo(16)
            .component(DataComponents.CONSUMABLE, CANNED_BEANS_EFFECTS))
    );

    /**
     * The entity data names the bean fairy type with an empty tag, so the egg spawns a plain
     * fairy. Reading VelveRexEntities.BEAN_FAIRY here loads that class first if it has not loaded
     * yet.
     */
    public static final Item BEAN_FAIRY_SPAWN_EGG = register(
        "bean_fairy_spawn_egg",
        key -> new SpawnEggItem(new Item.Properties()
            .setId(key)
            .component(DataComponents.ENTITY_DATA, TypedEntityData.of(VelveRexEntities.BEAN_FAIRY, new CompoundTag())))
    );

    /**
     * Stacks to 16, like the canned beans.
     */
    public static final Item HEART = register(
        "heart",
        key -> new CraftableHeartItem(new Item.Properties().setId(key).stacksTo(16))
    );

    private VelveRexItems() {}

    /**
     * The key is built once and used both for registration and by the factory, so the item's setId
     * matches its registry entry. For example, "bean" becomes velverex:bean.
     */
    private static Item register(String path, Function<ResourceKey<Item>, Item> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, VelveRexConstants.id(path));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(key));
    }

    /**
     * Calling this forces the static registrations above to run. VelveRex calls it after the
     * entities are initialized.
     */
    public static void init() {
    }
}
