package net.velverex.admin;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * The crafted Heart: using it restores one heart of max health and uses it up. At the full 10
 * hearts nothing changes and the Heart is kept.
 */
public class CraftableHeartItem extends Item {
    public CraftableHeartItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Max health is changed on the server only; the client just reports the use.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        if (!HeartUtil.addHeart(player)) {
            return InteractionResult.FAIL;
        }
        player.getItemInHand(hand).shrink(1);
        return InteractionResult.SUCCESS;
    }
}
