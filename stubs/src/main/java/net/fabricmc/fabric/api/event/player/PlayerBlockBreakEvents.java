// Stand-in for Fabric's PlayerBlockBreakEvents: the first refusal wins.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class PlayerBlockBreakEvents {
    public static final Event<Before> BEFORE = new Event<>(l -> (level, player, pos, state, be) ->
        l.stream().allMatch(c -> c.beforeBlockBreak(level, player, pos, state, be)));

    private PlayerBlockBreakEvents() {}

    public interface Before {
        boolean beforeBlockBreak(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity);
    }
}
