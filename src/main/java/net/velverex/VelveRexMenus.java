package net.velverex;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.velverex.revival.RevivalShrineMenu;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

/**
 * Menu types register on class load. REVIVAL_SHRINE's optional-list codec lets empty stacks appear
 * in the required-items list.
 */
public final class VelveRexMenus {
    // Extended type: the list of required items is sent along in the open packet.
    public static final MenuType<RevivalShrineMenu> REVIVAL_SHRINE = register(
        "revival_shrine",
        new ExtendedMenuType<>(
            (syncId, inventory, required) -> new RevivalShrineMenu(syncId, inventory, required),
            ItemStack.OPTIONAL_LIST_STREAM_CODEC
        )
    );

    private VelveRexMenus() {}

    /**
     * Registers the type under velverex:<path> and returns it, so it can be kept in a field.
     */
    private static <T extends AbstractContainerMenu> MenuType<T> register(
        String path,
        MenuType<T> type
    ) {
        ResourceKey<MenuType<?>> key = ResourceKey.create(Registries.MENU, VelveRexConstants.id(path));
        return Registry.register(BuiltInRegistries.MENU, key, type);
    }

    // Called from mod init to force class loading, like VelveRexItems.init().
    public static void init() {
    }
}
