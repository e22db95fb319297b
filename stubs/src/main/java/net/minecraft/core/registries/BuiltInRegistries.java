// Stand-in for Minecraft's BuiltInRegistries: the registries the mod writes to.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    /**
     * These start empty, unlike the game's registries, which hold every vanilla entry.
     */
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<MenuType<?>> MENU = new Registry<>();

    private BuiltInRegistries() {}
}
