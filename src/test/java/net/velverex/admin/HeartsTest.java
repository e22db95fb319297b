/*
 * Tests the heart system: death costs one heart of max health and drops the player's head, and the
 * extract and floor commands work only for ops. HeartUtil clamps removal at the floor, and the
 * Heart item gives a heart back. All values are health points, two per heart, so 20 is 10 hearts
 * and 2 is the 1-heart floor. Each test starts its own TestGame.
 */
package net.velverex.admin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.velverex.TestGame;
import net.velverex.VelveRexItems;

class HeartsTest {
    /**
     * Reads the attribute's base value, which the heart changes write, not the final total after
     * modifiers.
     */
    static double base(ServerPlayer p) {
        return p.getAttribute(Attributes.MAX_HEALTH).getBaseValue();
    }

    @Test
    void deathDropsHeadAndCostsAHeart() {
        TestGame game = new TestGame();
        ServerPlayer steve = game.join("Steve", false, false);
        steve.die(new DamageSource(DamageTypes.GENERIC, null));
        // The first item entity in the world is taken as the death drop, and it must be a head
        // whose profile is the dead player's.
        ItemEntity drop = (ItemEntity) game.server.overworld().getAllEntities().stream()
            .filter(e -> e instanceof ItemEntity).findFirst().orElseThrow();
        assertTrue(drop.getItem().is(Items.PLAYER_HEAD));
        assertEquals(steve.getGameProfile(), drop.getItem().get(DataComponents.PROFILE).profile());
        // 20 minus one heart is 18, and current health is capped to the new maximum.
        assertEquals(18, base(steve));
        assertEquals(18, steve.getHealth());
    }

    @Test
    void heartCommandsExtractAndFloorForOpsOnly() {
        TestGame game = new TestGame();
        ServerPlayer op = game.join("Alex", true, false);
        ServerPlayer steve = game.join("Steve", false, false);
        // A non-op gets result 0 and max health stays at 20.
        assertEquals(0, game.run(steve, "/velverex heart extract Steve"));
        assertEquals(20, base(steve));
        assertEquals(1, game.run(op, "/velverex heart extract Steve"));
        // The message reports hearts, so 18 points show as 9.0.
        assertEquals("Steve had a heart extracted (9.0 hearts remaining).", TestGame.last(op.messages));
        assertEquals(1, game.run(op, "/velverex heart floor Steve"));
        assertEquals("Steve is at the floor now - their next death starts a revival shrine.", TestGame.last(op.messages));
        // The floor command goes straight to 2 points, the 1-heart minimum, and cuts current
        // health to match.
        assertEquals(2, base(steve));
        assertEquals(2, steve.getHealth());
        // At the floor, extract fails with 0 and a message, and max health is unchanged.
        assertEquals(0, game.run(op, "/velverex heart extract Steve"));
        assertEquals("Steve is already at the minimum of 1 heart(s).", TestGame.last(op.messages));
        assertEquals(2, base(steve));
    }

    @Test
    void heartUtilClampsToFloorAndKeepsLowerHealth() {
        TestGame game = new TestGame();
        ServerPlayer steve = game.join("Steve", false, false);
        steve.getAttribute(Attributes.MAX_HEALTH).setBaseValue(3);
        steve.setHealth(1);
        // 3 minus 2 would be 1, below the floor, so removal clamps to 2. Health 1 is already under
        // the new maximum and is kept.
        assertTrue(HeartUtil.removeHeart(steve));
        assertEquals(2, base(steve));
        assertEquals(1, steve.getHealth());
        assertFalse(HeartUtil.removeHeart(steve));
        // Adding a heart raises the maximum from 2 to 4 and current health from 1 to 3.
        assertTrue(HeartUtil.addHeart(steve));
        assertEquals(4, base(steve));
        assertEquals(3, steve.getHealth());
    }

    @Test
    void heartItemRestoresOneHeartUntilFullAndIsCrafted() throws Exception {
        TestGame game = new TestGame();
        ServerPlayer steve = game.join("Steve", false, false);
        // The extraction leaves Steve at 18 first, so one Heart has something to restore.
        game.run(game.join("Alex", true, false), "/velverex heart extract Steve");
        steve.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(VelveRexItems.HEART, 2));
        ItemStack hand = steve.getItemInHand(InteractionHand.MAIN_HAND);
        assertEquals(InteractionResult.SUCCESS, hand.use(steve.level(), steve, InteractionHand.MAIN_HAND));
        assertEquals(20, base(steve));
        // A successful use shrinks the stack of 2 to 1.
        assertEquals(1, hand.getCount());
        // At the full 20 points the use does not succeed, and the Heart stays in the stack.
        assertNotEquals(InteractionResult.SUCCESS, hand.use(steve.level(), steve, InteractionHand.MAIN_HAND));
        assertEquals(20, base(steve));
        assertEquals(1, hand.getCount());
        JsonObject recipe = JsonParser.parseReader(new InputStreamReader(
            getClass().getResourceAsStream("/data/velverex/recipe/heart.json"))).getAsJsonObject();
        // The crafting recipe's result must be the Heart's registry key.
        assertEquals(BuiltInRegistries.ITEM.getKey(VelveRexItems.HEART).toString(),
            recipe.getAsJsonObject("result").get("id").getAsString());
    }
}
