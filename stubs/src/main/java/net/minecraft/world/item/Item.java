// Stand-in for Minecraft's Item: default components and the use / finish-using hooks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.Level;

public class Item {
    final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        this.components = properties.components;
    }

    /**
     * Always passes; the game's item starts using consumable items here.
     */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Applies the CONSUMABLE component, as the game does when an item is finished. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        return consumable != null ? consumable.onConsume(level, entity, stack) : stack;
    }

    @Override
    public String toString() {
        return String.valueOf(net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));

        /**
         * Ignores the key; the game's items fail to build without one.
         */
        public Properties setId(ResourceKey<Item> key) {
            return this;
        }

        public Properties food(FoodProperties food) {
            return component(DataComponents.FOOD, food);
        }

        public Properties stacksTo(int max) {
            return component(DataComponents.MAX_STACK_SIZE, max);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
