package net.velverex.beanfairy;

import net.velverex.misc.VelveRexAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Canned beans: the effects come from the CONSUMABLE component; finishing a can also grants the
 * canned beans advancement.
 */
public class CannedBeansItem extends Item {
    public CannedBeansItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        ItemStack result = super.finishUsingItem(stack, level, entity);
        if (entity instanceof ServerPlayer player) {
            VelveRexAdvancements.grant(player, VelveRexAdvancements.CANNED_BEANS);
        }
        return result;
    }
}
