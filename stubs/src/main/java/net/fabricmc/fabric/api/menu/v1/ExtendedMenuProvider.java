// Stand-in for Fabric's ExtendedMenuProvider: a menu provider with opening data for the client.
package net.fabricmc.fabric.api.menu.v1;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public interface ExtendedMenuProvider<D> extends MenuProvider {
    D getScreenOpeningData(ServerPlayer player);
}
