/*
 * Client entry point that registers the fairy renderer, the shrine screen, network receivers and
 * screen hooks once at client start. The three payload receivers each write into a static
 * client-side cache: the phase, the player colors or the feed log. Chat events feed the same log,
 * so the feed screen sees broadcasts and chat in arrival order. After each inventory screen is
 * built, a manual button is attached that follows the recipe-book button and toggles the holy
 * manual screen.
 */
package net.velverex.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.velverex.VelveRexConstants;
import net.velverex.VelveRexEntities;
import net.velverex.VelveRexMenus;
import net.velverex.chat.FeedBroadcastPayload;
import net.velverex.chat.PlayerColorPayload;
import net.velverex.mixin.AbstractRecipeBookScreenAccessor;
import net.velverex.mixin.InventoryScreenAccessor;
import net.velverex.mixin.ScreenAccessor;
import net.velverex.phase.Phase;
import net.velverex.phase.PhaseSyncPayload;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;

public class VelveRexClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // One renderer instance serves all bean fairies; the texture is picked per fairy from its
        // render state.
        EntityRendererRegistry.register(VelveRexEntities.BEAN_FAIRY, BeanFairyRenderer::new);
        MenuScreens.register(VelveRexMenus.REVIVAL_SHRINE, RevivalShrineScreen::new);

        // The phase number is mapped back to a Phase, and the remaining time replaces the -1 value
        // that ClientPhaseState keeps until the first sync.
        ClientPlayNetworking.registerGlobalReceiver(
                PhaseSyncPayload.TYPE,
                (payload, context) -> ClientPhaseState.set(
                        Phase.byNumber(payload.phaseNumber()), payload.remainingMillisInPhase()));
        // Colors are merged, not replaced, so players missing from a payload keep their earlier
        // color.
        ClientPlayNetworking.registerGlobalReceiver(
                PlayerColorPayload.TYPE,
                (payload, context) -> ClientPlayerColors.merge(payload));
        // Broadcasts carry no sender, so they are logged as non-player lines.
        ClientPlayNetworking.registerGlobalReceiver(
                FeedBroadcastPayload.TYPE,
                (payload, context) -> ClientFeedLog.add(payload.text()));

        // Player chat lines go into the feed log as plain text of the signed content, tagged with the
        // sender's id and name. Server broadcasts arrive sender-less via FeedBroadcastPayload above, and
        // chat no player signed (the console's /say, a command block) arrives without a sender and goes in
        // sender-less too.
        ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, boundChatType, timestamp) -> {
            if (sender == null) {
                ClientFeedLog.add(message);
            } else {
                ClientFeedLog.add(Component.literal(signedMessage.signedContent()), sender.id(), sender.name());
            }
        });

        // Add a "Holy Craft Manual" button next to the recipe-book button on the survival inventory screen.
        ScreenEvents.AFTER_INIT.register((minecraft, screen, scaledWidth, scaledHeight) -> {
            // Returns unless the screen is the survival inventory and carries both accessor
            // mixins; the accessors supply the recipe-book button position and a way to add a
            // widget.
            if (!(screen instanceof InventoryScreen)) return;
            if (!(screen instanceof InventoryScreenAccessor positionAccessor)) return;
            if (!(screen instanceof ScreenAccessor widgetAccessor)) return;
            ScreenPosition recipeBookPos = positionAccessor.velverex$getRecipeBookButtonPosition();
            // The button sits one recipe-book-button width plus a 4px gap to the right; e.g. a
            // recipe-book button at x=100 puts this one at x=124, same y.
            int recipeBookButtonWidth = 20;
            int gap = 4;
            WidgetSprites bookSprites = new WidgetSprites(VelveRexConstants.id("holy_manual/book_button"));
            // The button repositions itself every frame from the live recipe-book button position,
            // so it stays beside that button whenever it moves.
            ImageButton manualButton = new ImageButton(
                    recipeBookPos.x() + recipeBookButtonWidth + gap,
                    recipeBookPos.y(),
                    20,
                    18,
                    bookSprites,
                    button -> {
                        // Clicking while the manual is open closes it instead of opening a second
                        // one.
                        if (HolyManualScreen.isOpen()) {
                            HolyManualScreen.closeIfOpen();
                        } else {
                            // An open recipe-book panel is toggled shut before the manual replaces
                            // the screen; the inventory screen is passed in as the manual's
                            // parent.
                            if (screen instanceof AbstractRecipeBookScreenAccessor recipeBookAccessor
                                    && recipeBookAccessor.velverex$getRecipeBookComponent().isVisible()) {
                                recipeBookAccessor.velverex$getRecipeBookComponent().toggleVisibility();
                            }
                            minecraft.setScreenAndShow(new HolyManualScreen(screen));
                        }
                    },
                    Component.literal("Holy Craft Manual")) {
                @Override
                public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
                    ScreenPosition livePos = positionAccessor.velverex$getRecipeBookButtonPosition();
                    setX(livePos.x() + recipeBookButtonWidth + gap);
                    setY(livePos.y());
                    super.extractContents(graphics, mouseX, mouseY, partialTicks);
                }
            };
            // The tooltip reuses the button's label text.
            manualButton.setTooltip(Tooltip.create(Component.literal("Holy Craft Manual")));
            // The widget is added through the accessor so it draws and takes clicks like the
            // screen's own buttons.
            widgetAccessor.velverex$addRenderableWidget(manualButton);
        });
    }
}
