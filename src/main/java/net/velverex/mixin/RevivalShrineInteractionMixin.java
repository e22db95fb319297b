/*
 * Intercepts the no-item right-click on any block. For a player head registered in the level's
 * RevivalShrineData, it opens a RevivalShrineMenu on the server. The shrine entry supplies the
 * title and the list of required items. That list goes to the menu and, through
 * getScreenOpeningData, to the client. Any failed check returns without cancelling, so vanilla's
 * handling runs.
 */
package net.velverex.mixin;

import java.util.List;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.velverex.revival.RevivalShrineContainer;
import net.velverex.revival.RevivalShrineData;
import net.velverex.revival.RevivalShrineMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Opens the Revival Shrine screen on right-click and sends the required
 * items to the client via extended open-menu data.
 */
@Mixin(BlockBehaviour.class)
public abstract class RevivalShrineInteractionMixin {
    @Inject(method = "useWithoutItem", at = @At("HEAD"), cancellable = true)
    private void velverex$openShrine(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult, CallbackInfoReturnable<InteractionResult> cir) {
        // Checked first because this hook fires on every block's plain right-click.
        if (state.getBlock() != Blocks.PLAYER_HEAD) {
            return;
        }

        // The client returns early and keeps vanilla's result. The menu is opened only on the
        // server.
        if (level.isClientSide()) {
            return;
        }

        // The pattern casts bind the server types needed for the data lookup and for openMenu.
        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        RevivalShrineData.ShrineEntry entry = RevivalShrineData.get(serverLevel).getEntry(pos);
        // A head without a registered shrine entry behaves like a normal head.
        if (entry == null) {
            return;
        }

        // One container is created per click and handed to the menu that the provider builds.
        RevivalShrineContainer container = new RevivalShrineContainer(serverLevel, pos);
        serverPlayer.openMenu(new ExtendedMenuProvider<List<ItemStack>>() {

            @Override
            public Component getDisplayName() {
                return Component.literal(entry.ownerName() + "'s Revival Shrine");
            }

            @Override
            public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
                return new RevivalShrineMenu(containerId, playerInventory, container, entry.required());
            }

            @Override
            public List<ItemStack> getScreenOpeningData(ServerPlayer player) {
                // Sent with the open-menu packet so the client menu is built with the same
                // required list.
                return entry.required();
            }
        });
        // Returning SUCCESS and cancelling stops vanilla's useWithoutItem from running.
        cir.setReturnValue(InteractionResult.SUCCESS);
        cir.cancel();
    }
}
