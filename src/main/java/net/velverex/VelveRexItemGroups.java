package net.velverex;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;

public final class VelveRexItemGroups {
    private VelveRexItemGroups() {}

    public static void init() {
        // Items go into existing vanilla tabs rather than a tab of their own. Each listener runs
        // whenever that tab's contents are built.
        Event<CreativeModeTabEvents.ModifyOutput> foodAndDrinks = CreativeModeTabEvents.modifyOutputEvent(vanillaTab("food_and_drinks"));
        foodAndDrinks.register(output -> {
            output.accept(VelveRexItems.BEAN);
            output.accept(VelveRexItems.CANNED_BEANS);
        });

        Event<CreativeModeTabEvents.ModifyOutput> spawnEggs = CreativeModeTabEvents.modifyOutputEvent(vanillaTab("spawn_eggs"));
        // Placed directly after the zombie spawn egg instead of at the end of the tab.
        spawnEggs.register(output -> output.insertAfter(Items.ZOMBIE_SPAWN_EGG, VelveRexItems.BEAN_FAIRY_SPAWN_EGG));

        Event<CreativeModeTabEvents.ModifyOutput> combat = CreativeModeTabEvents.modifyOutputEvent(vanillaTab("combat"));
        combat.register(output -> output.accept(VelveRexItems.HEART));
    }

    /**
     * Keys a vanilla tab by path in the minecraft namespace, e.g. "combat" gives minecraft:combat.
     */
    private static ResourceKey<CreativeModeTab> vanillaTab(String path) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(path));
    }
}
