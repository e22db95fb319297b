/*
 * Puts the mod's items into three vanilla creative tabs by registering a listener on each tab's
 * output event.
 */
package net.velverex;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;

public final class VelveRexItemGroups {
    private VelveRexItemGroups() {}

    public static void init() {
        CreativeModeTabEvents.modifyOutputEvent(vanillaTab("food_and_drinks")).register(output -> {
            output.accept(VelveRexItems.BEAN);
            output.accept(VelveRexItems.CANNED_BEANS);
        });

        // The egg goes right after the zombie spawn egg instead of at the end of the tab.
        CreativeModeTabEvents.modifyOutputEvent(vanillaTab("spawn_eggs")).register(output -> output.insertAfter(Items.ZOMBIE_SPAWN_EGG, VelveRexItems.BEAN_FAIRY_SPAWN_EGG));

        CreativeModeTabEvents.modifyOutputEvent(vanillaTab("combat")).register(output -> output.accept(VelveRexItems.HEART));
    }

    /**
     * Gives minecraft:<path>, so the path must match a vanilla tab id.
     */
    private static ResourceKey<CreativeModeTab> vanillaTab(String path) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(path));
    }
}
