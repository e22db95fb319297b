// Stand-in for Minecraft's DataComponents: the component keys the mod uses.
package net.minecraft.core.component;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.component.TypedEntityData;

public final class DataComponents {
    /**
     * Each key here holds only a name, while the game's types also carry persistent and network
     * codecs.
     */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = new DataComponentType<>("max_stack_size");
    public static final DataComponentType<FoodProperties> FOOD = new DataComponentType<>("food");
    public static final DataComponentType<Consumable> CONSUMABLE = new DataComponentType<>("consumable");
    public static final DataComponentType<TypedEntityData<?>> ENTITY_DATA = new DataComponentType<>("entity_data");
    public static final DataComponentType<ResolvableProfile> PROFILE = new DataComponentType<>("profile");
    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>("potion_contents");
    public static final DataComponentType<DyeColor> DYE = new DataComponentType<>("dye");

    private DataComponents() {}
}
