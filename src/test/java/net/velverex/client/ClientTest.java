/*
 * Checks that server-side changes reach the client and that the client's screens and renderers
 * show them. Each test uses a TestGame harness to run commands and player actions, then checks the
 * client's shared state, the current Minecraft screen and the registered renderer. The draw helper
 * renders the current screen into a GuiGraphicsExtractor. Tests then match its recorded draws by
 * sprite id or text, and by exact coordinates and colour. The click helper sends left presses at
 * fixed screen points, so the pixel positions in these tests must match the screen layout. Tests
 * that open the manual close the screen again with onClose at the end.
 */
package net.velverex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.velverex.TestGame;
import net.velverex.VelveRexEntities;
import net.velverex.mixin.AbstractRecipeBookScreenAccessor;
import net.velverex.phase.Phase;
import net.velverex.phase.PhaseStateManager;

class ClientTest {
    /**
     * Every helper works on whatever MC.screen is when it is called, so a screen must already be
     * open before draw or click.
     */
    static final Minecraft MC = Minecraft.getInstance();
    final TestGame game = new TestGame();

    /**
     * Renders the open screen with the mouse at (x, y) and partial tick 0, then returns the
     * extractor with every draw it recorded. The mouse position decides which tooltip or
     * hover-only content appears.
     */
    static GuiGraphicsExtractor draw(int x, int y) {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        MC.screen.extractRenderStateWithTooltipAndSubtitles(g, x, y, 0);
        return g;
    }

    /**
     * Button 0 is the left button. The press goes to the current screen, so it reaches whichever
     * screen is on top at that moment.
     */
    static void click(double x, double y) {
        MC.screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
    }

    /**
     * Joins Dana, then opens a fresh inventory screen for the client player and returns it with
     * its concrete type for tests that need it.
     */
    InventoryScreen inventory() {
        game.join("Dana", true, true);
        // Closes any manual still open, so the checks below start with it closed.
        HolyManualScreen.closeIfOpen();
        MC.setScreen(new InventoryScreen(MC.player));
        return (InventoryScreen) MC.screen;
    }

    /**
     * One phase command must update the client phase, its countdown and its feed log. The colour
     * command must update the client's colour map, and the fairy entity type must resolve to its
     * own renderer.
     */
    @Test
    void clientRegistersRendererAndPayloadReceivers() {
        ServerPlayer cleo = game.join("Cleo", true, true);
        // A freshly joined player sees phase 1 before any command runs.
        assertEquals(Phase.PHASE_1, ClientPhaseState.get());
        assertEquals(1, game.run(cleo, "/velverex phase set 3"));
        assertEquals(Phase.PHASE_3, ClientPhaseState.get());
        // Setting phase 3 leaves a countdown of exactly 14 uptime days in milliseconds.
        assertEquals(14 * PhaseStateManager.MILLIS_PER_UPTIME_DAY, ClientPhaseState.getRemainingMillis());
        // getRecent(1) returns only the newest feed entry, which is the phase announcement.
        assertEquals("✦ The server has advanced to Phase 3! ✦", ClientFeedLog.getRecent(1).get(0).text().getString());
        assertEquals(1, game.run(cleo, "/color dark_aqua"));
        assertEquals(ChatFormatting.DARK_AQUA, ClientPlayerColors.get(cleo.getUUID()));
        assertInstanceOf(BeanFairyRenderer.class,
            EntityRendererRegistry.get(VelveRexEntities.BEAN_FAIRY).create(new EntityRendererProvider.Context()));
    }

    @Test
    void inventoryScreenAccessorPlacesManualButton24pxRightOfRecipeBook() {
        inventory();
        // On the first pass the recipe button is at x 256, so the manual button is expected at
        // 280. The click at 260 opens the book and shifts both buttons by 77. The second pass then
        // expects 333 and 357, and its click at 361 lands on the manual button.
        for (int bookX : List.of(256, 333)) {
            GuiGraphicsExtractor g = draw(0, 0);
            // orElseThrow fails the test if the sprite was not drawn at all.
            Drawn book = g.drawn.stream().filter(d -> d.what().equals("minecraft:recipe_book/button")).findFirst().orElseThrow();
            Drawn manual = g.drawn.stream().filter(d -> d.what().equals("velverex:holy_manual/book_button")).findFirst().orElseThrow();
            // The three coordinates are compared as one list, so a failure reports them all
            // together.
            assertEquals(List.of(bookX, book.x() + 24, book.y()), List.of(book.x(), manual.x(), manual.y()));
            // Opens the recipe book, which moves the inventory; then opens the manual from its moved button.
            click(bookX == 256 ? 260 : 361, 117);
        }
        // The second click in the loop is the one that opened the manual.
        assertTrue(HolyManualScreen.isOpen());
        MC.screen.onClose();
    }

    @Test
    void screenAccessorAddsManualButtonWithTooltip() {
        inventory();
        // The mouse is placed over the manual button (x 280 plus its width), so its tooltip text
        // is among the drawn strings.
        assertTrue(draw(285, 117).texts().contains("Holy Craft Manual"));
        click(285, 117);
        assertTrue(HolyManualScreen.isOpen());
        MC.screen.onClose();
    }

    @Test
    void recipeBookAccessorClosesOpenBookAndButtonToggles() {
        InventoryScreen inv = inventory();
        // The mixin accessor exposes the inventory's recipe book component, so its visibility can
        // be checked directly.
        RecipeBookComponent<?> book = ((AbstractRecipeBookScreenAccessor) inv).velverex$getRecipeBookComponent();
        click(285, 117);
        assertInstanceOf(HolyManualScreen.class, MC.screen);
        // Opening the manual leaves the recipe book hidden.
        assertFalse(book.isVisible());
        // The manual covers the button, so the second click is given to the inventory directly.
        inv.mouseClicked(new MouseButtonEvent(285, 117, 0), false);
        // A second press on the manual button toggles the manual shut and returns to the same
        // inventory instance.
        assertSame(inv, MC.screen);
        assertFalse(HolyManualScreen.isOpen());
        click(260, 117);
        assertTrue(book.isVisible());
        // Renders once with the book open before clicking at 361, where the manual button sits
        // after the book has moved the inventory.
        draw(0, 0);
        click(361, 117);
        // Opening the manual from the shifted button closes the recipe book.
        assertFalse(book.isVisible());
        List<String> texts = draw(0, 0).texts();
        // Both the inventory's "Crafting" label and the manual title are drawn, so the manual is
        // rendered over the inventory.
        assertTrue(texts.contains("Crafting") && texts.contains("HOLY CRAFT"), texts.toString());
        MC.screen.onClose();
    }

    @Test
    void shrineScreenTintsCellsShowsGhostsAndNeedLine() {
        ServerPlayer cleo = game.join("Cleo", true, true), bob = game.join("Bob", false, false);
        // Bob is set up with the heart command and killed, so Cleo using the block at his position
        // opens the shrine screen checked next.
        game.run(cleo, "/velverex heart floor Bob");
        bob.die(new DamageSource(DamageTypes.GENERIC, null));
        cleo.useBlock(bob.blockPosition());
        RevivalShrineScreen screen = assertInstanceOf(RevivalShrineScreen.class, MC.screen);
        List<ItemStack> req = screen.getMenu().getRequired();
        int need = req.get(0).getCount();
        // Item 0 is split between slot 0 (need - 1) and slot 8 (1). Cell 0 counts as met only
        // because counts are summed across slots.
        screen.getMenu().getSlot(0).set(new ItemStack(req.get(0).getItem(), need - 1));
        screen.getMenu().getSlot(8).set(new ItemStack(req.get(0).getItem(), 1));
        screen.getMenu().getSlot(1).set(new ItemStack(req.get(1).getItem(), 1));
        // The mouse at (235, 72) hovers over cell 1, which spans x 232 to 249.
        GuiGraphicsExtractor g = draw(235, 72);
        for (int i = 0; i < 3; i++) {
            // The cells start at x 214 and are 18 px apart, giving 214, 232 and 250.
            int x = 214 + i * 18;
            // The 18x18 tint starts one pixel left of the cell at y 68. It is semi-transparent
            // green (0x77 alpha) for the met cell 0 and red for the short cells 1 and 2.
            assertTrue(g.drawn.contains(new Drawn("fill", "18x18", x - 1, 68, i == 0 ? 0x7700FF00 : 0x77FF0000)), "cell " + i);
            // A ghost of the required item is drawn only in cell 2, the one slot left empty.
            assertEquals(i == 2, g.drawn.contains(new Drawn("fake_item", req.get(i).getItem().toString(), x, 69, -1)));
        }
        String needLine = "Need: 1 / " + req.get(1).getCount();
        // Cell 1 has 1 of its required count, so its need line is drawn in red. Colours are
        // compared by ChatFormatting ordinal.
        assertTrue(g.drawn.stream().anyMatch(d -> d.what().equals(needLine) && d.color() == ChatFormatting.RED.ordinal()));
        String full = "Need: " + need + " / " + need;
        // Hovering at x 217, over cell 0, shows the full count in green.
        assertTrue(draw(217, 72).drawn.stream().anyMatch(d -> d.what().equals(full) && d.color() == ChatFormatting.GREEN.ordinal()));
    }

    @Test
    void rendererUsesDefaultOrDyedTexture() {
        ServerPlayer cleo = game.join("Cleo", true, true);
        // The fairy is created but not added to the world, so only the renderer reads it.
        var fairy = VelveRexEntities.BEAN_FAIRY.create(game.server.overworld(), EntitySpawnReason.NATURAL);
        var r = (BeanFairyRenderer) EntityRendererRegistry.get(VelveRexEntities.BEAN_FAIRY).create(new EntityRendererProvider.Context());
        BeanFairyRenderState state = r.createRenderState();
        r.extractRenderState(fairy, state, 0);
        assertEquals("velverex:textures/entity/bean_fairy.png", r.getTextureLocation(state).toString());
        cleo.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.RED_DYE));
        cleo.interactOn(fairy, InteractionHand.MAIN_HAND);
        // Render state has to be extracted again after dyeing, because the texture is chosen from
        // the state and not from the entity.
        r.extractRenderState(fairy, state, 0);
        assertEquals("velverex:textures/entity/bean_fairy_dyed/bean_fairy_red.png", r.getTextureLocation(state).toString());
        // Every dye colour must map to a texture that exists on the classpath, not only the red
        // one reached by dyeing.
        for (DyeColor color : DyeColor.values()) {
            state.color = color;
            Identifier id = r.getTextureLocation(state);
            // The classpath path is built from the id's namespace and path. The id is the failure
            // message, so the missing texture is named.
            assertNotNull(getClass().getResource("/assets/" + id.namespace() + "/" + id.getPath()), id.toString());
        }
    }
}
