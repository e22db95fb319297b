// Stand-in for Minecraft's InventoryScreen: the player's inventory with the recipe-book button.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractRecipeBookScreen<InventoryMenu> {
    public InventoryScreen(Player player) {
        // A new menu each time here; the game passes the player's own inventoryMenu.
        super(new InventoryMenu(player.getInventory()), new RecipeBookComponent<InventoryMenu>(), player.getInventory(),
            Component.literal("Crafting"));
    }

    @Override
    protected void init() {
        super.init();
        ScreenPosition pos = getRecipeBookButtonPosition();
        addRenderableWidget(new ImageButton(pos.x(), pos.y(), 20, 18,
            new WidgetSprites(Identifier.withDefaultNamespace("recipe_book/button")), b -> {
                toggleRecipeBook();
                b.setX(getRecipeBookButtonPosition().x());
            }, Component.literal("Recipe Book")));
    }

    private ScreenPosition getRecipeBookButtonPosition() {
        return new ScreenPosition(leftPos + 104, height / 2 - 22);
    }

    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x1, int y1, int x2, int y2,
            int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        // Records the name only; the game draws the entity turned toward the mouse.
        graphics.entity(entity.getName().getString(), x1, y1);
    }
}
