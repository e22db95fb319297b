// Stand-in for Fabric's ExtendedMenuType: sends the opening data through its codec and builds the client's menu and screen.
package net.fabricmc.fabric.api.menu.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ExtendedMenuType<T extends AbstractContainerMenu, D> extends MenuType<T> {
    private final ExtendedFactory<T, D> factory;
    private final StreamCodec<? super ByteBuf, D> codec;

    public ExtendedMenuType(ExtendedFactory<T, D> factory, StreamCodec<? super ByteBuf, D> codec) {
        this.factory = factory;
        this.codec = codec;
    }

    @SuppressWarnings("unchecked")
    public void sendOpen(ServerPlayer player, int containerId, ExtendedMenuProvider<?> provider, Component title) {
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, (D) provider.getScreenOpeningData(player));
        D data = codec.decode(buf);
        Minecraft mc = Minecraft.getInstance();
        // Opens the menu and screen at once, and only for the local player, unlike Fabric, which
        // sends an open-screen packet that the client handles.
        if (player.isLocalPlayer()) {
            T menu = factory.create(containerId, mc.player.getInventory(), data);
            mc.player.containerMenu = menu;
            mc.setScreen(MenuScreens.create(this, menu, mc.player.getInventory(), title));
        }
    }

    @FunctionalInterface
    public interface ExtendedFactory<T extends AbstractContainerMenu, D> {
        T create(int syncId, Inventory inventory, D data);
    }
}
