/*
 * Checks the server-side phase rules with TestGame players: which blocks can be broken in each
 * phase, beds and villager use in phase 1, portals for players and ridden mounts, and per-type mob
 * caps across a chunk column. Each refusal is expected to add one red action-bar message, one of
 * two fixed phrases. The tests count action-bar entries to check exactly how many refusals
 * happened.
 */
package net.velverex.enforcement;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.velverex.TestGame;

class EnforcementTest {
    /**
     * Places the block at a fixed spot and tries to break it. The result must agree with whether
     * the spot is now air, so true means the block really went.
     */
    private static boolean breaks(ServerPlayer p, Block block) {
        BlockPos pos = new BlockPos(3, 60, 3);
        p.level().setBlockAndUpdate(pos, block.defaultBlockState());
        boolean broke = p.destroyBlock(pos);
        assertEquals(broke, p.level().getBlockState(pos).isAir());
        return broke;
    }

    /**
     * Returns the entity even when the world rejected it, so callers use isRemoved to see whether
     * the spawn stuck.
     */
    private static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T e = type.create(level, EntitySpawnReason.NATURAL);
        e.setPos(x, y, z);
        level.addFreshEntity(e);
        return e;
    }

    /**
     * Requires exactly size messages, with the newest being a red refusal phrase.
     */
    private static void assertDenial(List<Component> bar, int size) {
        assertEquals(size, bar.size());
        Component last = bar.get(size - 1);
        assertTrue(List.of("No.", "You can't do that, dingus.").contains(last.getString()));
        assertEquals(ChatFormatting.RED, last.getStyle().getColor());
    }

    @Test
    void miningIsGatedByPhaseAndAncientDebrisNeverBreaks() {
        TestGame game = new TestGame();
        ServerPlayer op = game.join("Miner", true, false);
        assertFalse(breaks(op, Blocks.IRON_ORE));
        assertDenial(op.actionBar, 1);
        // Diamond ore is also refused in phase 1 and adds a second message.
        assertFalse(breaks(op, Blocks.DIAMOND_ORE));
        assertTrue(breaks(op, Blocks.STONE));
        game.run(op, "/velverex phase set 2");
        assertTrue(breaks(op, Blocks.IRON_ORE));
        assertFalse(breaks(op, Blocks.DEEPSLATE_DIAMOND_ORE));
        // Phase 2 allows iron, but deepslate diamond is still refused, making the third message.
        assertDenial(op.actionBar, 3);
        game.run(op, "/velverex phase set 3");
        assertTrue(breaks(op, Blocks.DIAMOND_ORE));
        // Ancient debris is refused in each of the four phases tried, adding four messages. That
        // brings the total from 3 to 7.
        for (String cmd : List.of("set 1", "set 3", "set 4", "forever")) {
            assertEquals(1, game.run(op, "/velverex phase " + cmd));
            assertFalse(breaks(op, Blocks.ANCIENT_DEBRIS));
            assertTrue(breaks(op, Blocks.STONE));
        }
        assertDenial(op.actionBar, 7);
    }

    @Test
    void bedsAndVillagersRefusedOnlyInPhaseOne() {
        TestGame game = new TestGame();
        ServerPlayer op = game.join("Sleeper", true, false);
        ServerLevel level = game.server.overworld();
        Entity villager = spawn(level, EntityTypes.VILLAGER, 2, 64, 2);
        Entity cow = spawn(level, EntityTypes.COW, 4, 64, 4);
        // The bed is refused in phase 1 with OTHER_PROBLEM and one message.
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, op.startSleepInBed(new BlockPos(1, 64, 1)));
        assertDenial(op.actionBar, 1);
        assertEquals(InteractionResult.FAIL, op.interactOn(villager, InteractionHand.MAIN_HAND));
        assertDenial(op.actionBar, 2);
        // A cow is not a villager, so the interaction passes with no message.
        assertEquals(InteractionResult.PASS, op.interactOn(cow, InteractionHand.MAIN_HAND));
        game.run(op, "/velverex phase set 2");
        assertNull(op.startSleepInBed(new BlockPos(1, 64, 1)));
        assertEquals(InteractionResult.PASS, op.interactOn(villager, InteractionHand.MAIN_HAND));
        // In phase 2 the bed and villager both succeed and no message is added.
        assertEquals(2, op.actionBar.size());
    }

    @Test
    void portalsStopPlayersAndTheirMountsUntilTheirPhase() {
        TestGame game = new TestGame();
        ServerLevel level = game.server.overworld();
        ServerPlayer walker = game.join("Walker", true, false), rider = game.join("Rider", false, false);
        rider.setPos(20, 64, 20);
        Entity mount = spawn(level, EntityTypes.PIG, 5.5, 64, 5.5), lonePig = spawn(level, EntityTypes.PIG, 9.5, 64, 9.5);
        rider.startRiding(mount);
        level.setBlockAndUpdate(new BlockPos(0, 64, 0), Blocks.NETHER_PORTAL.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(9, 64, 9), Blocks.NETHER_PORTAL.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(5, 64, 5), Blocks.END_PORTAL.defaultBlockState());
        // Phase 2 blocks both portals: the walker at the nether portal and the pig at the end
        // portal, which carries the rider.
        game.run(walker, "/velverex phase set 2");
        game.tick(1);
        assertNull(walker.getPortalBlock());
        assertNull(mount.getPortalBlock());
        // An unridden pig still registers the nether portal, so only players and the mounts they
        // ride are stopped.
        assertSame(Blocks.NETHER_PORTAL, lonePig.getPortalBlock());
        assertDenial(walker.actionBar, 1);
        // The rider is told, even though it was the mount that stood in the portal.
        assertDenial(rider.actionBar, 1);
        game.run(walker, "/velverex phase set 3");
        game.tick(1);
        assertSame(Blocks.NETHER_PORTAL, walker.getPortalBlock());
        // Phase 3 opens the nether but not the end.
        assertNull(mount.getPortalBlock());
        game.run(walker, "/velverex phase set 4");
        game.tick(1);
        assertSame(Blocks.END_PORTAL, mount.getPortalBlock());
    }

    @Test
    void mobCapsCountPerTypeOverTheWholeChunkColumn() {
        ServerLevel level = new TestGame().server.overworld();
        // Both golems fall in chunk x 32 to 47, z 32 to 47, and the second is removed even at a
        // different height. That shows a cap of one golem per column.
        assertFalse(spawn(level, EntityTypes.IRON_GOLEM, 40, 64, 40).isRemoved());
        assertTrue(spawn(level, EntityTypes.IRON_GOLEM, 34, 100, 45).isRemoved());
        for (int i = 0; i < 8; i++) {
            // The cows sit at heights -64, -19, 26 and so on up to 251, all in one chunk column.
            // All eight stay, and the eight sheep stay too, because each type is counted
            // separately.
            assertFalse(spawn(level, EntityTypes.COW, 33 + i, -64 + 45 * i, 40).isRemoved());
            assertFalse(spawn(level, EntityTypes.SHEEP, 40, 64, 33 + i).isRemoved());
        }
        // A ninth cow at the top of the same column is removed.
        assertTrue(spawn(level, EntityTypes.COW, 46, 318, 46).isRemoved());
        // x 50 lies in the next chunk, so its count starts fresh.
        assertFalse(spawn(level, EntityTypes.COW, 50, 64, 40).isRemoved());
    }
}
