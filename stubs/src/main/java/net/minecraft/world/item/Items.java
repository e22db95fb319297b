// Stand-in for Minecraft's Items: the vanilla items the mod and its tests name, registered by id.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item WHEAT = register("wheat", new Item.Properties());
    /**
     * Carrot, potato, apple and chorus fruit carry no food component here, unlike the game.
     */
    public static final Item CARROT = register("carrot", new Item.Properties());
    public static final Item POTATO = register("potato", new Item.Properties());
    /**
     * Stacks to 64 here; the game's eggs stack to 16.
     */
    public static final Item EGG = register("egg", new Item.Properties());
    public static final Item STRING = register("string", new Item.Properties());
    public static final Item FEATHER = register("feather", new Item.Properties());
    public static final Item APPLE = register("apple", new Item.Properties());
    public static final Item SUGAR_CANE = register("sugar_cane", new Item.Properties());
    public static final Item LEATHER = register("leather", new Item.Properties());
    public static final Item BONE = register("bone", new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", new Item.Properties());
    public static final Item GOLD_INGOT = register("gold_ingot", new Item.Properties());
    public static final Item REDSTONE = register("redstone", new Item.Properties());
    public static final Item COPPER_INGOT = register("copper_ingot", new Item.Properties());
    public static final Item COAL = register("coal", new Item.Properties());
    public static final Item GUNPOWDER = register("gunpowder", new Item.Properties());
    public static final Item LAPIS_LAZULI = register("lapis_lazuli", new Item.Properties());
    public static final Item RAW_IRON = register("raw_iron", new Item.Properties());
    public static final Item RAW_GOLD = register("raw_gold", new Item.Properties());
    public static final Item DIAMOND = register("diamond", new Item.Properties());
    public static final Item BLAZE_ROD = register("blaze_rod", new Item.Properties());
    public static final Item NETHER_WART = register("nether_wart", new Item.Properties());
    public static final Item QUARTZ = register("quartz", new Item.Properties());
    public static final Item OBSIDIAN = register("obsidian", new Item.Properties());
    public static final Item MAGMA_CREAM = register("magma_cream", new Item.Properties());
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item.Properties());
    public static final Item IRON_BLOCK = register("iron_block", new Item.Properties());
    public static final Item SOUL_SAND = register("soul_sand", new Item.Properties());
    /**
     * Stacks to 64 here; the game's ender pearls stack to 16.
     */
    public static final Item ENDER_PEARL = register("ender_pearl", new Item.Properties());
    public static final Item CHORUS_FRUIT = register("chorus_fruit", new Item.Properties());
    public static final Item END_STONE = register("end_stone", new Item.Properties());
    public static final Item EMERALD = register("emerald", new Item.Properties());
    public static final Item GOLD_BLOCK = register("gold_block", new Item.Properties());
    public static final Item SHULKER_SHELL = register("shulker_shell", new Item.Properties());
    /**
     * Stacks to 64 here; the game's totem stacks to 1.
     */
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item.Properties());
    public static final Item PLAYER_HEAD = register("player_head", new Item.Properties());
    public static final Item ZOMBIE_SPAWN_EGG = register("zombie_spawn_egg", new Item.Properties());
    /**
     * Stacks to 64 here; the game's potion stacks to 1.
     */
    public static final Item POTION = register("potion", new Item.Properties());
    public static final Item COAL_BLOCK = register("coal_block", new Item.Properties());
    /**
     * Both pickaxes stack to 64 with no durability here; the game's stack to 1.
     */
    public static final Item STONE_PICKAXE = register("stone_pickaxe", new Item.Properties());
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item.Properties());
    public static final Item NETHER_STAR = register("nether_star", new Item.Properties());
    public static final Item RED_DYE = register("red_dye", new Item.Properties().component(DataComponents.DYE, DyeColor.RED));
    public static final Colored WOOL = new Colored(register("white_wool", new Item.Properties()));

    private Items() {}

    private static Item register(String path, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(path), new Item(properties));
    }

    /** Items that come in dye colours; only white is named. */
    public record Colored(Item white) {
    }
}
