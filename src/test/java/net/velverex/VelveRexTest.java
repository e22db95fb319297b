/*
 * Smoke test: a fresh server with the mod loaded answers an op's phase get with Phase 1. Placing a
 * player head must then leave a block entity that is a ShrineMarker.
 */
package net.velverex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.velverex.revival.ShrineMarker;

class VelveRexTest {
    @Test
    void modLoadsAndAnswersPhaseGetWithMixinsApplied() {
        TestGame game = new TestGame();
        ServerPlayer op = game.join("Alex", true, true);
        assertEquals(1, game.run(op, "/velverex phase get"));
        assertEquals("Current phase: Phase 1", TestGame.last(op.messages));

        // BlockPos.containing and new BlockPos give the same block here, so the head is read back
        // at the spot where it was placed.
        game.server.overworld().setBlockAndUpdate(BlockPos.containing(0, 70, 0), Blocks.PLAYER_HEAD.defaultBlockState());
        assertTrue(game.server.overworld().getBlockEntity(new BlockPos(0, 70, 0)) instanceof ShrineMarker);
    }
}
