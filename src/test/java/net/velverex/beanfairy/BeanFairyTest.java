/*
 * Tests the bean fairy: its attributes and persistent name, taming odds, dyeing and the coal block
 * trade. It also checks how a tame fairy picks up items and hands them to its owner, the breeding
 * and kill advancements, and the spawn rules. Each test gets a new instance with its own server
 * and overworld. fairy() spawns one fairy at (0.5, 64, 0.5). hold() puts a stack in the main hand
 * and returns that same object, so a test can see how much was used.
 */
package net.velverex.beanfairy;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.entity.EquipmentSlot.MAINHAND;
import static net.minecraft.world.InteractionResult.*;
import static net.velverex.VelveRexEntities.BEAN_FAIRY;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.biome.v1.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.velverex.*;
import net.velverex.misc.*;

class BeanFairyTest {
    final TestGame game = new TestGame();
    final ServerLevel level = game.server.overworld();

    @Test
    void attributesNameTamingOneInThreeDyeAndCoalBlock() {
        ServerPlayer p = game.join("Alex", false, false);
        assertSame(BEAN_FAIRY, BuiltInRegistries.ENTITY_TYPE.getValue(VelveRexConstants.id("bean_fairy")));
        BeanFairyEntity f = fairy();
        // The values in order: max health 6, flying speed 0.6, movement speed 0.1, follow range 24
        // and attack damage 3.
        assertEquals(List.of(6.0, 0.6, 0.1, 24.0, 3.0), Stream.of(MAX_HEALTH, FLYING_SPEED, MOVEMENT_SPEED, FOLLOW_RANGE, ATTACK_DAMAGE).map(f::getAttributeValue).toList());
        assertEquals("entity.velverex.bean_fairy", f.getCustomName().getString());
        // removeWhenFarAway(1000) is false, so a fairy is never despawned for being far from
        // players.
        assertTrue(f.isCustomNameVisible() && f.isNoGravity() && !f.removeWhenFarAway(1000));
        int tamed = 0;
        // There are 300 feedings, alternating coal and leather. Each one succeeds and uses up the
        // single item, and each records exactly one entity event, whose id depends on whether that
        // feeding tamed the fairy.
        for (int i = 0; i < 300; i++) {
            BeanFairyEntity g = fairy();
            ItemStack food = hold(p, i % 2 == 0 ? Items.COAL : Items.LEATHER, 1);
            assertEquals(SUCCESS, p.interactOn(g, MAIN_HAND));
            assertTrue(food.isEmpty());
            tamed += g.isOwnedBy(p) ? 1 : 0;
            assertEquals(g.isTame() ? 7 : 6, (int) level.entityEvents.get(i));
        }
        // One in three gives an expected 100 tames out of 300, and the 60 to 140 window allows for
        // random spread.
        assertTrue(tamed > 60 && tamed < 140);
        BeanFairyEntity baby = fairy();
        baby.setBaby(true);
        ItemStack coal = hold(p, Items.COAL, 1);
        // A baby ignores coal: the count stays at 1 and no entity event is added beyond the 300.
        p.interactOn(baby, MAIN_HAND);
        assertEquals(1, coal.getCount());
        assertEquals(300, level.entityEvents.size());
        assertNull(f.getColor());
        ItemStack dye = hold(p, Items.RED_DYE, 2);
        // Red dye colours the fairy and uses one of the two dyes.
        assertEquals(SUCCESS, p.interactOn(f, MAIN_HAND));
        assertEquals(DyeColor.RED, f.getColor());
        assertEquals(1, dye.getCount());
        ItemStack block = hold(p, Items.COAL_BLOCK, 2);
        // A wild fairy passes on a coal block. Once tamed it takes one block and drops a bean, the
        // only item entity in the world.
        assertEquals(PASS, p.interactOn(f, MAIN_HAND));
        f.tame(p);
        assertEquals(SUCCESS, p.interactOn(f, MAIN_HAND));
        assertEquals(1, block.getCount());
        assertEquals(List.of(VelveRexItems.BEAN), items());
    }

    @Test
    void tameFairyPicksUpNearItemsEvery10TicksOnlyOwnerTakesThem() {
        ServerPlayer owner = game.join("Alex", false, false);
        ServerPlayer other = game.join("Steve", false, false);
        BeanFairyEntity wild = fairy(), f = fairy();
        f.tame(owner);
        // With the fairy at x 0.5, the owner is 5.5 blocks east, the other player 5.5 west, and
        // the diamond 2.5 blocks away.
        owner.setPos(6, 64, 0.5);
        other.setPos(-5, 64, 0.5);
        ItemEntity item = new ItemEntity(level, 3.0, 64, 0.5, new ItemStack(Items.DIAMOND, 5));
        level.addFreshEntity(item);
        game.tick(10);
        item.setPos(1.5, 64, 0.5);
        // The check at tick 10 left the diamond 2.5 blocks away. After it is moved to 1 block,
        // nothing happens until the next check at tick 20.
        game.tick(9);
        assertTrue(f.getItemBySlot(MAINHAND).isEmpty());
        game.tick(1);
        assertEquals("5 minecraft:diamond", f.getItemBySlot(MAINHAND).toString());
        // The whole stack of 5 is taken, the item entity is removed, and the fairy sits while
        // holding it.
        assertTrue(item.isRemoved() && f.isOrderedToSit());
        // Only the owner's interaction counts: the other player gets PASS, and the owner's empties
        // the hand and ends sitting.
        assertEquals(PASS, other.interactOn(f, MAIN_HAND));
        assertEquals(SUCCESS, owner.interactOn(f, MAIN_HAND));
        assertTrue(f.getItemBySlot(MAINHAND).isEmpty());
        assertFalse(f.isOrderedToSit());
        game.tick(20);
        // Within 20 ticks the diamonds reach the owner's first inventory slot, with none left
        // lying on the ground.
        assertEquals("5 minecraft:diamond", owner.getInventory().getItem(0).toString());
        assertTrue(f.getItemBySlot(MAINHAND).isEmpty() && items().isEmpty());
        // The emerald is dropped at the fairy's own position, so the next 10-tick check picks it
        // up, and death drops it again.
        level.addFreshEntity(new ItemEntity(level, 0.5, 64, 0.5, new ItemStack(Items.EMERALD, 3)));
        game.tick(10);
        f.die(new DamageSource(DamageTypes.GENERIC, null));
        assertEquals(List.of(Items.EMERALD), items());
    }

    @Test
    void breedingGrantsBeanFamilyAndPlayerKillsBeanSlayer() {
        List<ServerPlayer> ps = Stream.of("A", "B", "C", "D").map(n -> game.join(n, false, false)).toList();
        List<BeanFairyEntity> fs = ps.stream().map(p -> {
            BeanFairyEntity f = fairy();
            f.tame(p);
            // Each owner feeds their own tame fairy leather before the pairs are bred.
            hold(p, Items.LEATHER, 1);
            p.interactOn(f, MAIN_HAND);
            return f;
        }).toList();
        fs.get(0).spawnChildFromBreeding(level, fs.get(1));
        game.server.getPlayerList().remove(ps.get(2));
        // C leaves before the second pairing is bred.
        fs.get(2).spawnChildFromBreeding(level, fs.get(3));
        // One player per breeding is awarded: A for the first pair, and D, the partner's owner,
        // for the second pair while C is offline.
        assertEquals(List.of(true, false, false, true), awarded(ps, VelveRexAdvancements.BEAN_FAMILY));
        fs.get(0).die(new DamageSource(DamageTypes.PLAYER_ATTACK, ps.get(0)));
        fs.get(1).die(new DamageSource(DamageTypes.ARROW, ps.get(1)));
        fs.get(3).die(new DamageSource(DamageTypes.GENERIC, null));
        // A kill by a player counts both directly and by arrow. A generic death with no attacker
        // awards nobody.
        assertEquals(List.of(true, true, false, false), awarded(ps, VelveRexAdvancements.BEAN_SLAYER));
    }

    @Test
    void spawnsNeedLightAbove8OverGrassInEveryOverworldBiome() {
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(pos.below(), Blocks.GRASS_BLOCK.defaultBlockState());
        BooleanSupplier spawns = () -> SpawnPlacements.checkSpawnRules(BEAN_FAIRY, level, EntitySpawnReason.NATURAL, pos, level.getRandom());
        level.setLightLevel(9);
        // Light 9 allows a spawn and 8 does not, so the limit is light above 8.
        assertTrue(spawns.getAsBoolean());
        level.setLightLevel(8);
        assertFalse(spawns.getAsBoolean());
        level.setLightLevel(15);
        // Even at light 15 a stone floor blocks spawning, because grass is required underneath.
        level.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        assertFalse(spawns.getAsBoolean());
        var s = BiomeModifications.SPAWNS.stream().filter(x -> x.type() == BEAN_FAIRY).findFirst().orElseThrow();
        // Spawns are in the creature category with weight 8 and groups of 1 to 2.
        assertEquals(List.of(MobCategory.CREATURE, 8, 1, 2), List.of(s.category(), s.weight(), s.minGroupSize(), s.maxGroupSize()));
        assertTrue(s.selector().test(new BiomeSelectionContext(Identifier.parse("plains"), true)));
        assertFalse(s.selector().test(new BiomeSelectionContext(Identifier.parse("nether_wastes"), false)));
    }

    BeanFairyEntity fairy() {
        // Fairies are created as if from a spawn item, not from natural spawning.
        BeanFairyEntity f = BEAN_FAIRY.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        f.setPos(0.5, 64, 0.5);
        level.addFreshEntity(f);
        return f;
    }

    static ItemStack hold(ServerPlayer p, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        p.setItemInHand(MAIN_HAND, stack);
        return stack;
    }

    List<Item> items() {
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().getItem()).toList();
    }

    static List<Boolean> awarded(List<ServerPlayer> ps, Identifier id) {
        return ps.stream().map(p -> p.getAdvancements().awarded.contains(id)).toList();
    }
}
