/*
 * Checks the mod's items against the registries, the creative tabs, vanilla brewing and the
 * resource files on the class path. Each test gets a new instance and so a new TestGame with its
 * own server. The helpers are linked: tab replays a creative tab's modify-output event into a list
 * seeded with vanilla items. potion builds a bottle holding a given potion. asset turns an
 * identifier into a class-path resource path, asserts that it exists and returns it, so json can
 * open a model file that asset has just located.
 */
package net.velverex;

import static net.minecraft.core.component.DataComponents.*;
import static net.velverex.VelveRexConstants.id;
import static net.velverex.VelveRexItems.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.util.*;

import org.junit.jupiter.api.Test;

import com.google.gson.*;

import net.fabricmc.fabric.api.client.rendering.v1.*;
import net.fabricmc.fabric.api.creativetab.v1.*;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.food.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.velverex.client.*;
import net.velverex.misc.*;

class ItemsTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts its own server on a
     * fresh temporary world.
     */
    final TestGame game = new TestGame();
    /**
     * The order must match the expected item list in the registration test. Every id is also
     * walked for its lang key, item model and texture.
     */
    static final List<String> IDS = List.of("bean", "canned_beans", "bean_fairy_spawn_egg", "heart");

    @Test
    void itemsAreRegisteredAndSitInTheirCreativeTabs() {
        // Each id is looked up under the mod's namespace, so a wrong registry name shows up as a
        // mismatch in this list.
        assertEquals(List.of(BEAN, CANNED_BEANS, BEAN_FAIRY_SPAWN_EGG, HEART),
            IDS.stream().map(p -> BuiltInRegistries.ITEM.getValue(id(p))).toList());
        assertEquals(new FoodProperties(3, 0.4F), new ItemStack(BEAN).get(FOOD));
        // Canned beans and the Heart both stack to 16, checked together as one list.
        assertEquals(List.of(16, 16), List.of(new ItemStack(CANNED_BEANS).getMaxStackSize(), new ItemStack(HEART).getMaxStackSize()));
        assertSame(VelveRexEntities.BEAN_FAIRY, new ItemStack(BEAN_FAIRY_SPAWN_EGG).get(ENTITY_DATA).type());
        assertEquals(List.of(BEAN, CANNED_BEANS), tab("food_and_drinks"));
        // Seeding the list with two vanilla eggs shows where the mod inserts its egg: between the
        // zombie spawn egg and the plain egg, not at the end.
        assertEquals(List.of(Items.ZOMBIE_SPAWN_EGG, BEAN_FAIRY_SPAWN_EGG, Items.EGG), tab("spawn_eggs", Items.ZOMBIE_SPAWN_EGG, Items.EGG));
        assertEquals(List.of(HEART), tab("combat"));
    }

    @Test
    void cannedBeansGiveEffectsAreUsedUpAndGrantAdvancement() {
        ServerPlayer p = game.join("Alex", false, false);
        // Finishing a stack of 2 must leave 1, so exactly one can is used up per use.
        assertEquals(1, new ItemStack(CANNED_BEANS, 2).finishUsingItem(p.level(), p).getCount());
        for (MobEffect e : List.of(MobEffects.SPEED, MobEffects.HASTE, MobEffects.HUNGER)) {
            // Every effect lasts 3600 ticks. Speed and haste have amplifier 1, and hunger has
            // amplifier 0.
            assertEquals(List.of(3600, e == MobEffects.HUNGER ? 0 : 1), List.of(p.getEffect(e).getDuration(), p.getEffect(e).getAmplifier()));
        }
        // The CannedBeansItem override grants this because the eater is a ServerPlayer.
        assertTrue(p.getAdvancements().awarded.contains(VelveRexAdvancements.CANNED_BEANS));
    }

    @Test
    void beanBrewsAwkwardPotionsIntoCannedBeans() {
        ServerLevel level = game.server.overworld();
        BlockPos pos = new BlockPos(0, 64, 0);
        PotionBrewing brewing = Level.POTION_BREWING;
        ItemStack bean = new ItemStack(BEAN, 2);
        assertTrue(brewing.isIngredient(bean));
        // Slot 3 is the brewing stand's ingredient slot, so the bean must be accepted there and
        // not only by the brewing rules.
        assertTrue(new BrewingStandBlockEntity(pos).canPlaceItem(3, bean));
        NonNullList<ItemStack> items = NonNullList.withSize(5, ItemStack.EMPTY);
        // Each stack goes into the first empty slot: water, awkward and awkward fill slots 0-2,
        // the bean takes slot 3, and slot 4 stays empty.
        List.of(potion(Potions.WATER), potion(Potions.AWKWARD), potion(Potions.AWKWARD), bean).forEach(s -> items.set(items.indexOf(ItemStack.EMPTY), s));
        assertTrue(BrewingStandBlockEntity.isBrewable(brewing, items));
        BrewingStandBlockEntity.doBrew(level, pos, items);
        // The water bottle is unchanged, both awkward potions became canned beans, and the bean
        // stack went from 2 to 1.
        assertEquals("[1 minecraft:potion, 1 velverex:canned_beans, 1 velverex:canned_beans, 1 velverex:bean]", items.subList(0, 4).toString());
        assertEquals(List.of(1035), level.levelEvents);
        // Water in slots 0 and 1 with slot 2 empty leaves no awkward potion for the bean, so
        // nothing is brewable.
        items.set(1, potion(Potions.WATER));
        items.set(2, ItemStack.EMPTY);
        assertFalse(BrewingStandBlockEntity.isBrewable(brewing, items));
        // Nether wart on water must still give an awkward potion, so the added recipe leaves
        // vanilla brewing intact.
        items.set(3, new ItemStack(Items.NETHER_WART));
        BrewingStandBlockEntity.doBrew(level, pos, items);
        assertTrue(items.get(1).get(POTION_CONTENTS).is(Potions.AWKWARD));
    }

    @Test
    void soundsAreRegisteredAndPlayedAndHaveTheirFiles() {
        ServerPlayer op = game.join("Op", true, false);
        // The join flag gives permission level 4, which the phase command needs before it plays
        // the phase sound to the op.
        assertEquals(1, game.run(op, "/velverex phase set 2"));
        assertTrue(op.sounds.contains(VelveRexSounds.PHASE_ADVANCE));
        JsonObject sounds = json("assets/velverex/sounds.json");
        for (String s : List.of("phase_advance", "reward_received", "goal_progress")) {
            assertEquals(id(s), BuiltInRegistries.SOUND_EVENT.getValue(id(s)).location());
            // Only the first file listed for each sound in sounds.json must exist, as an .ogg
            // under sounds/.
            asset(sounds.getAsJsonObject(s).getAsJsonArray("sounds").get(0).getAsString(), "sounds/", ".ogg");
        }
    }

    @Test
    void everyAssetTheCodeNamesIsOnTheClassPath() throws Exception {
        JsonObject lang = json("assets/velverex/lang/en_us.json");
        List<String> keys = new ArrayList<>(List.of(VelveRexEntities.BEAN_FAIRY.getDescriptionId()));
        for (String item : IDS) {
            keys.add("item.velverex." + item);
            // Resolves the item definition's model id to a model file, then that model's layer0
            // texture to a png. For example, a model id "ns:p" becomes assets/ns/models/p.json.
            String model = json("assets/velverex/items/" + item + ".json").getAsJsonObject("model").get("model").getAsString();
            asset(json(asset(model, "models/", ".json")).getAsJsonObject("textures").get("layer0").getAsString(), "textures/", ".png");
        }
        for (var f : VelveRexAdvancements.class.getFields()) {
            // f.get(null) reads static fields, and only fields holding an Identifier count as
            // advancements.
            if (f.get(null) instanceof Identifier id) {
                JsonObject d = json("data/velverex/advancement/" + id.path() + ".json").getAsJsonObject("display");
                List.of("title", "description").forEach(k -> keys.add(d.getAsJsonObject(k).get("translate").getAsString()));
            }
        }
        // The key is the failure message, so a missing translation is named directly.
        keys.forEach(k -> assertTrue(lang.has(k), k));
        List.of("scroll_panel", "tab_normal", "tab_selected", "heart_full", "heart_empty", "book_button")
            .forEach(s -> asset("velverex:holy_manual/" + s, "textures/gui/sprites/", ".png"));
        var renderer = (BeanFairyRenderer) EntityRendererRegistry.get(VelveRexEntities.BEAN_FAIRY).create(new EntityRendererProvider.Context());
        BeanFairyRenderState state = renderer.createRenderState();
        // i = -1 sets a null colour for an undyed fairy, and 0 to 15 cover each dye. Every texture
        // must exist, and the empty folder and suffix pass the location through as a full path.
        for (int i = -1; i < 16; i++) {
            state.color = i < 0 ? null : DyeColor.byId(i);
            asset(renderer.getTextureLocation(state).toString(), "", "");
        }
    }

    static List<Item> tab(String name, Item... vanilla) {
        List<Item> items = new ArrayList<>(List.of(vanilla));
        // The event key is built in the default namespace because the mod adds to vanilla tabs.
        CreativeModeTabEvents.modifyOutputEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(name)))
            .invoker().modifyOutput(new CreativeModeTabEvents.Output(items));
        return items;
    }

    static ItemStack potion(Potion potion) {
        ItemStack stack = new ItemStack(Items.POTION);
        stack.set(POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    /**
     * For ("velverex:holy_manual/tab_normal", "textures/gui/sprites/", ".png") this gives
     * assets/velverex/textures/gui/sprites/holy_manual/tab_normal.png.
     */
    static String asset(String id, String folder, String suffix) {
        Identifier i = Identifier.parse(id);
        String path = "assets/" + i.namespace() + "/" + folder + i.path() + suffix;
        assertNotNull(ClassLoader.getSystemResource(path), path);
        return path;
    }

    static JsonObject json(String path) {
        return JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream(path))).getAsJsonObject();
    }
}
