package net.velverex.client;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.velverex.VelveRexConstants;
import net.velverex.admin.HeartUtil;
import net.velverex.jobs.JobDisplay;
import net.velverex.mixin.AbstractRecipeBookScreenAccessor;
import net.velverex.phase.Phase;
import net.velverex.phase.PhaseBossBarModule;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.stats.Stats;
import net.minecraft.stats.StatsCounter;
import net.minecraft.util.ARGB;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.scores.PlayerTeam;
import org.lwjgl.glfw.GLFW;

/**
 * The Holy Craft manual, a parchment scroll drawn over the screen it was opened from.
 *
 * <p>Each tab is its own page: <b>Home</b> (the dashboard), <b>Info</b> (welcome text and
 * rules), <b>Phases</b> (every phase description), <b>Feed</b> (the recent feed with a
 * chat input) and <b>Stats</b> (the player's figures). Clicks outside the manual are
 * passed on to the previous screen.
 */
public class HolyManualScreen extends Screen {

    private static final int MARGIN = 20;
    /** Top inset inside the scroll panel, room for the parchment's rolled top. */
    private static final int TOP_BORDER = 22;
    /** Bottom inset inside the scroll panel, room for the parchment's rolled bottom. */
    private static final int BOTTOM_BORDER = 22;
    /** Horizontal indent between the panel edge and the text, clear of the rolls. */
    private static final int SIDE_PAD = 16;
    private static final int TOTAL_HEARTS = 10;
    private static final int SCROLL_STEP = 14;

    private static final int TAB_WIDTH = 100;
    private static final int TAB_HEIGHT = 26;
    private static final int TAB_GAP = 5;
    /** Gap between the parchment panel and the tab column beside it. */
    private static final int TAB_MARGIN = 10;
    /** Length of the scroll opening animation, in milliseconds. */
    private static final int OPEN_ANIM_MS = 260;
    /** Size of the clickable X close button drawn over the scroll's top roll. */
    private static final int CLOSE_BUTTON_SIZE = 18;

    private static final Identifier SCROLL_SPRITE = VelveRexConstants.id("holy_manual/scroll_panel");
    private static final Identifier TAB_NORMAL_SPRITE = VelveRexConstants.id("holy_manual/tab_normal");
    private static final Identifier TAB_SELECTED_SPRITE = VelveRexConstants.id("holy_manual/tab_selected");
    private static final Identifier HEART_FULL_SPRITE = VelveRexConstants.id("holy_manual/heart_full");
    private static final Identifier HEART_EMPTY_SPRITE = VelveRexConstants.id("holy_manual/heart_empty");

    /** Dark ink drawn on the parchment panel. */
    private static final int INK = 0xFF241708;
    /** Faded ink for secondary text (dates, hints, separators). */
    private static final int INK_FADED = 0xFF5B4A36;
    /** Accent ink for phase names and the close button. */
    private static final int INK_ACCENT = 0xFF7A1F1F;
    /** Vertical spacing of one manual text line. */
    private static final int LINE_HEIGHT = 11;

    private static final String[] TIPS_PHASE_1 = {
            "Campfires make everything 37% cozier.",
            "You don't need iron to become legendary.",
            "A village is only as strong as its least prepared player.",
            "Night is a suggestion... from the monsters.",
            "If someone says \"I'll be fine,\" they probably won't.",
            "Every great kingdom started with a dirt hut.",
            "Keep your friends close... and your food closer.",
            "The Bean Fairy is always watching. Probably.",
            "Ooga before you Booga.",
            "Leather armor has saved more lives than overconfidence.",
            "Remember: skeletons have incredible aim and absolutely no empathy.",
            "Build something today that Future You will thank you for.",
            "Civilization begins the moment someone makes a chest for everyone else.",
            "Trees don't punch back. Usually.",
            "Don't worry about getting rich. Worry about surviving tonight.",
            "\"We'll just go out for one more sheep.\" — Last words.",
            "Every town needs a builder, a farmer... and one guy who somehow always has bread.",
            "Community first. Goblin behavior second.",
            "Moss. Splendid.",
            "If you're reading this instead of helping with the community goal... we noticed."
    };
    private static final String[] TIPS_PHASE_2 = {
            "Iron isn't power. It's responsibility.",
            "A shop without customers is just expensive storage.",
            "Congratulations. You're officially too rich for wooden tools.",
            "Redstone engineers share one brain cell.",
            "Villagers suddenly became everyone's best friend.",
            "Your storefront says a lot about you.",
            "Somebody has to farm the potatoes.",
            "Profit is temporary. Friendship is... also temporary if you steal from them.",
            "Build beautifully. People remember beautiful builds.",
            "Chest monsters are a recognized health condition.",
            "If your storage system is \"I'll remember where it is,\" you won't.",
            "Iron Golems don't negotiate.",
            "A good merchant smiles before charging unreasonable prices.",
            "Please stop putting one cobblestone in every chest.",
            "Every economy eventually discovers pumpkins.",
            "The Bean Exchange is currently unstable.",
            "More hoppers isn't always the answer.",
            "Bread is basically money now.",
            "Your shopkeeper arc begins today.",
            "Industrial goobernomics."
    };
    private static final String[] TIPS_PHASE_3 = {
            "Explore like your inventory has consequences.",
            "Diamonds are valuable. Friends with diamonds are more valuable.",
            "A good road makes a great town.",
            "Every mountain is secretly asking for a castle.",
            "The border grew. So should your ambition.",
            "Shops need signs.",
            "If it looks cool, build it.",
            "Home is wherever your bed actually is.",
            "Everybody eventually becomes \"the wood guy.\"",
            "Building together is faster than rebuilding alone.",
            "There is always one more cave.",
            "Collect memories, not just resources.",
            "Organization is free.",
            "Every megabase begins with \"what if...\"",
            "The Bean Fairy approves tasteful architecture.",
            "Terraforming is therapy.",
            "Never underestimate a pretty bridge.",
            "Your future self loves labeled chests.",
            "Good builds outlive good gear.",
            "Civilization achieved."
    };
    private static final String[] TIPS_FALLBACK = {
            "Leather armor is better than being folded by a skeleton.",
            "Beans are a great source of protein and mild chaos.",
            "The world border only grows - plan your base accordingly.",
            "Revival shrines aren't a free pass - don't die on purpose.",
            "Every phase unlocks more than it takes away. Be patient.",
            "A Bean Fairy will never attack you. Everything else might.",
            "Automation is against the rules. Your hands were made for this.",
            "Hearts lost to death can be restored with a crafted Heart.",
            "The server keeps its own hours - it doesn't run on real time."
    };
    private static String[] tipsForPhase(Phase phase) {
        return switch (phase) {
            case PHASE_1 -> TIPS_PHASE_1;
            case PHASE_2 -> TIPS_PHASE_2;
            case PHASE_3 -> TIPS_PHASE_3;
            // A switch expression over an enum must cover every constant, so adding a Phase will
            // not compile until it is given a tip list here.
            case PHASE_4,
                 FOREVER -> TIPS_FALLBACK;
        };
    }

    /**
     * Declaration order sets the tab order top to bottom and the index into scrollOffsets and
     * maxScroll.
     */
    private enum Page {HOME, INFO, PHASES, CHAT, STATS}
    /**
     * Records where init placed each tab, so clicks are tested against the same rectangles that
     * are drawn.
     */
    private record TabHitbox(Page page, int x, int y, int w, int h) {}

    private final Screen previousScreen;
    private Page page = Page.HOME;
    private final List<TabHitbox> tabHitboxes = new ArrayList<>();
    /**
     * One slot per Page, indexed by ordinal, so each tab keeps its own scroll position when the
     * player switches tabs and comes back.
     */
    private final int[] scrollOffsets = new int[Page.values().length];
    /**
     * Filled in by the render pass from the height each page actually drew. Until a page has been
     * drawn once its slot is 0, so scrolling that page does nothing until after its first frame.
     */
    private final int[] maxScroll = new int[Page.values().length];
    /** Whether the chat page follows the newest message as it arrives. */
    private boolean chatAutoScroll = true;
    /** Whether the current mouse press was forwarded to the underlying inventory. */
    private boolean forwardingToPrevious = false;
    /** When the scroll opening animation started, in {@link System#currentTimeMillis()}. */
    private long openStartMs;

    /** Width of the parchment panel itself (excluding the tab column). */
    private int panelWidth;
    /** Height of the parchment panel. */
    private int panelHeight;
    /** Top-left corner of the parchment panel. */
    private int manualLeft;
    private int manualTop;
    /** Interior content area, kept clear of the scroll's rolled ends. */
    private int contentLeft;
    private int contentRight;
    private int contentTop;
    private int contentBottom;
    /** Top-left corner of the clickable X close button. */
    private int closeButtonX;
    private int closeButtonY;

    /** The manual currently on display, or {@code null}. */
    private static HolyManualScreen activeInstance;

    /** Side length of the player head icon drawn beside chat messages, in pixels. */
    private static final int CHAT_ICON_SIZE = 9;
    /** Gap between a chat player head and its message text, in pixels. */
    private static final int CHAT_ICON_GAP = 4;
    /** Normalized UV coordinates of the player head's face, on the eight-tile grid. */
    private static final float FACE_U0 = 1.0f / 8.0f;
    private static final float FACE_V0 = 1.0f / 8.0f;
    private static final float FACE_U1 = 2.0f / 8.0f;
    private static final float FACE_V1 = 2.0f / 8.0f;
    /** Normalized UV coordinates of the hat overlay on the same grid. */
    private static final float HAT_U0 = 5.0f / 8.0f;
    private static final float HAT_U1 = 6.0f / 8.0f;

    /** Whether the manual is currently open. */
    public static boolean isOpen() {
        return activeInstance != null;
    }

    /**
     * Dismisses the manual if it is open, returning to the underlying inventory.
     */
    public static void closeIfOpen() {
        // Safe to call whether or not a manual is showing; does nothing when none is registered.
        if (activeInstance != null) {
            activeInstance.returnToInventory();
        }
    }

    public HolyManualScreen(Screen previousScreen) {
        super(Component.literal("Holy Craft Manual"));
        this.previousScreen = previousScreen;
    }

    @Override
    protected void init() {
        // init also runs again on resize, which re-registers this instance and restarts the
        // opening animation.
        activeInstance = this;
        // (Re)start the opening animation.
        openStartMs = System.currentTimeMillis();
        computeLayout();
        tabHitboxes.clear();
        int tabX = manualLeft + panelWidth + TAB_MARGIN;
        int tabY = manualTop + TOP_BORDER + 2;
        for (Page tabPage : Page.values()) {
            tabHitboxes.add(new TabHitbox(tabPage, tabX, tabY, TAB_WIDTH, TAB_HEIGHT));
            // Each tab advances 31 px (26 tall plus a 5 px gap), so the five tabs span 150 px.
            tabY += TAB_HEIGHT + TAB_GAP;
        }
        rebuildManualWidgets();
    }

    /**
     * Lays out the parchment panel at a fixed margin from the top-left corner, leaving
     * room for the tab column on its right.
     */
    private void computeLayout() {
        int tabColumnWidth = TAB_WIDTH + TAB_MARGIN;
        // The panel takes what is left after the margins and the tab column, with minimums of 220
        // by 140. A 480 by 270 screen gives a 330 by 230 panel. A 300 px wide screen would compute
        // 150 and is raised to 220.
        panelWidth = Math.max(220, width - MARGIN * 2 - tabColumnWidth);
        panelHeight = Math.max(140, height - MARGIN * 2);
        manualLeft = MARGIN;
        manualTop = MARGIN;
        // The X button sits in the top-left corner, over the scroll's rolled top.
        closeButtonX = manualLeft + 6;
        closeButtonY = manualTop + 4;
    }

    /**
     * Rebuilds the per-page widgets. Only the Feed page carries one, its chat input
     * bar, so this clears and rebuilds just that.
     */
    private void rebuildManualWidgets() {
        // Clearing first means the chat input exists only while the Feed page is shown. Leaving
        // that page drops any text typed into it, and its focus.
        clearWidgets();
        setFocused(null);
        if (page == Page.CHAT) {
            // The input sits in the bottom border band, below contentBottom, so it stays put while
            // the feed above it scrolls.
            ChatInputBox input = new ChatInputBox(font, manualLeft + SIDE_PAD,
                    manualTop + panelHeight - BOTTOM_BORDER, panelWidth - SIDE_PAD * 2, 14,
                    Component.literal("Chat input"));
            input.setHint(Component.literal("Type your message...").withStyle(ChatFormatting.ITALIC));
            // Matches the 256 character limit of a vanilla chat message.
            input.setMaxLength(256);
            addRenderableWidget(input);
        }
    }

    private void setPage(Page newPage) {
        // Clicking the tab already shown does nothing. This avoids rebuilding the input, which
        // would drop its text, and avoids asking the server for stats again.
        if (page == newPage) {
            return;
        }
        page = newPage;
        if (page == Page.STATS) {
            // Stats are owned by the server: ask it to push fresh authoritative values
            // so the page reflects the player's true state.
            requestFreshStats();
        }
        rebuildManualWidgets();
    }

    /**
     * Asks the server to resend its authoritative stats. The vanilla stats screen does
     * the same whenever it opens; the response refreshes the local counter our
     * statistics readers pull from.
     */
    private void requestFreshStats() {
        LocalPlayer player = minecraft.player;
        if (player != null) {
            player.connection.send(new ServerboundClientCommandPacket(
                    ServerboundClientCommandPacket.Action.REQUEST_STATS));
        }
    }

    @Override
    public void onClose() {
        // Closes straight to the game; returnToInventory() brings back the inventory.
        clearActiveInstance();
        // Both close paths clear the static field before switching screens, so isOpen() is already
        // false while the next screen is set.
        minecraft.setScreenAndShow(null);
    }

    private void returnToInventory() {
        clearActiveInstance();
        // Hands control back to the screen the manual was opened from, rather than to the game.
        minecraft.setScreenAndShow(previousScreen);
    }

    private void clearActiveInstance() {
        // Only the instance that is still registered clears the static field. A manual closed
        // after a newer one opened leaves the newer one registered.
        if (activeInstance == this) {
            activeInstance = null;
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // While the chat input has focus, the inventory key is typed as text rather than closing
        // the manual.
        if (!(getFocused() instanceof ChatInputBox) && minecraft.options.keyInventory.matches(event)) {
            // The inventory key closes the manual straight to the game, unless it is
            // being typed into the chat box.
            minecraft.options.keyInventory.consumeClick();
            // The queued inventory click was drained just above, so the same press is not acted on
            // again once the game screen is back.
            onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Whether a point lies on the parchment panel or one of its tabs.
     */
    private boolean isInsideOwnUi(double x, double y) {
        if (x >= manualLeft && x < manualLeft + panelWidth
                && y >= manualTop && y < manualTop + panelHeight) {
            return true;
        }
        for (TabHitbox hit : tabHitboxes) {
            if (x >= hit.x() && x < hit.x() + hit.w() && y >= hit.y() && y < hit.y() + hit.h()) {
                return true;
            }
        }
        return false;
    }

    /** Whether a click landed on the X close button drawn over the scroll's top roll. */
    private boolean isInsideCloseButton(double x, double y) {
        return x >= closeButtonX && x < closeButtonX + CLOSE_BUTTON_SIZE
                && y >= closeButtonY && y < closeButtonY + CLOSE_BUTTON_SIZE;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (isInsideCloseButton(event.x(), event.y())) {
            // Close straight to the game, like the E key.
            onClose();
            return true;
        }
        for (TabHitbox hit : tabHitboxes) {
            if (event.x() >= hit.x() && event.x() < hit.x() + hit.w()
                    && event.y() >= hit.y() && event.y() < hit.y() + hit.h()) {
                setPage(hit.page());
                // A tab click is never part of a forwarded gesture. This clears any flag a missed
                // release might have left.
                forwardingToPrevious = false;
                return true;
            }
        }
        if (isInsideOwnUi(event.x(), event.y())) {
            forwardingToPrevious = false;
            return super.mouseClicked(event, doubleClick);
        }
        // Forward the whole press/drag/release gesture to the underlying inventory.
        forwardingToPrevious = previousScreen != null;
        // The flag is set before the press is forwarded. The following drag and release then go to
        // the same screen, even if the pointer moves over the manual. With no previous screen it
        // stays false and the press is reported unhandled.
        boolean handled = forwardingToPrevious && previousScreen.mouseClicked(event, doubleClick);
        // If the click left the recipe book open, hand the screen back to the inventory.
        if (previousScreen instanceof AbstractRecipeBookScreenAccessor recipeBookAccessor) {
            // The recipe book is checked after every forwarded press. If the press left the book
            // visible, the manual closes and the inventory screen takes over.
            if (recipeBookAccessor.velverex$getRecipeBookComponent().isVisible()) {
                returnToInventory();
            }
        }
        return handled;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // While a forwarded gesture is in progress, drags go only to the underlying screen.
        if (forwardingToPrevious && previousScreen != null) {
            return previousScreen.mouseDragged(event, dragX, dragY);
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        boolean wasForwarding = forwardingToPrevious;
        // The flag is cleared before forwarding, so every release ends the gesture whichever
        // screen handles it.
        forwardingToPrevious = false;
        if (wasForwarding && previousScreen != null) {
            return previousScreen.mouseReleased(event);
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The content bounds are written during rendering, so this test uses the previous frame's
        // rectangle. Before the first frame all four are 0, so the test fails and every scroll
        // goes to the underlying screen.
        if (mouseX >= contentLeft && mouseX < contentRight
                && mouseY >= contentTop && mouseY < contentBottom) {
            int idx = page.ordinal();
            // A wheel step of +1 (up) lowers the offset by 14 px, toward the top. The clamp keeps
            // it between 0 and the last measured maximum.
            int newOffset = Mth.clamp(
                    scrollOffsets[idx] - (int) Math.round(scrollY * SCROLL_STEP), 0, maxScroll[idx]);
            scrollOffsets[idx] = newOffset;
            if (page == Page.CHAT) {
                // Following is turned off as soon as the player scrolls up from the bottom. It is
                // turned back on only by scrolling all the way down again or by sending a message.
                chatAutoScroll = newOffset >= maxScroll[idx];
            }
            return true;
        }
        if (previousScreen != null) {
            // Scrolls outside the page content go to the underlying screen.
            return previousScreen.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The underlying screen is drawn first, so the manual appears on top of it.
        if (previousScreen != null) {
            previousScreen.extractRenderStateWithTooltipAndSubtitles(graphics, mouseX, mouseY, partialTick);
        }

        // The scroll unrolls outward from its centre line when opened, by clipping the
        // drawn panel to an animated height.
        float t = Mth.clamp((System.currentTimeMillis() - openStartMs) / (float) OPEN_ANIM_MS, 0.0f, 1.0f);
        boolean animating = t < 1.0f;
        if (animating) {
            // Cubic ease-out: fast at first, slowing as it finishes. At t = 0.5 the scroll is
            // already 0.875 open.
            float eased = 1.0f - (1.0f - t) * (1.0f - t) * (1.0f - t);
            // Never clipped below 6 px, so the first frame shows a sliver rather than nothing.
            // With a 200 px panel at t = 0.5, the clip is 175 px tall and starts 12 px below
            // manualTop.
            int animHeight = Math.max(6, Math.round(panelHeight * eased));
            int animTop = manualTop + (panelHeight - animHeight) / 2;
            // The clip is as wide as the panel plus the tab column, so the tabs unroll together
            // with the parchment.
            graphics.enableScissor(manualLeft, animTop,
                    manualLeft + panelWidth + TAB_MARGIN + TAB_WIDTH, animTop + animHeight);
        }

        // Parchment background; scaled to the computed panel size.
        int white = ARGB.white(1.0f);
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SCROLL_SPRITE,
                manualLeft, manualTop, panelWidth, panelHeight, white);

        // Tabs to the right of the panel.
        for (TabHitbox hit : tabHitboxes) {
            Identifier sprite = hit.page() == page ? TAB_SELECTED_SPRITE : TAB_NORMAL_SPRITE;
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, hit.x(), hit.y(), hit.w(), hit.h(), white);
            centered(graphics, tabLabel(hit.page()), hit.x() + hit.w() / 2,
                    hit.y() + hit.h() / 2 - 4, INK);
        }

        // A quiet X in the scroll's top-left corner: click to close the manual.
        boolean closeHovered = isInsideCloseButton(mouseX, mouseY);
        // A translucent dark square that darkens further while hovered.
        graphics.fill(closeButtonX, closeButtonY,
                closeButtonX + CLOSE_BUTTON_SIZE, closeButtonY + CLOSE_BUTTON_SIZE,
                closeHovered ? 0x40000000 : 0x20000000);
        graphics.outline(closeButtonX, closeButtonY,
                CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE, INK_ACCENT);
        centered(graphics, Component.literal("X").withStyle(ChatFormatting.BOLD),
                closeButtonX + CLOSE_BUTTON_SIZE / 2, closeButtonY + 5, INK_ACCENT);

        // The page content, clipped to the panel interior so it scrolls beneath the
        // rolled ends. A little air keeps the first line off the rolls' painted edges.
        contentLeft = manualLeft + SIDE_PAD;
        contentRight = manualLeft + panelWidth - SIDE_PAD;
        contentTop = manualTop + TOP_BORDER + 5;
        contentBottom = manualTop + panelHeight - BOTTOM_BORDER - 3;
        int idx = page.ordinal();
        int visibleHeight = contentBottom - contentTop;
        if (page == Page.CHAT && chatAutoScroll) {
            // Follow the newest message using the previous frame's measure; the clamp
            // below corrects it once this frame's height is known.
            scrollOffsets[idx] = maxScroll[idx];
        }
        // Content is drawn shifted up by the scroll offset. The scissor hides whatever lands above
        // contentTop or below contentBottom.
        int drawTop = contentTop - scrollOffsets[idx];
        graphics.enableScissor(contentLeft, contentTop, contentRight, contentBottom);
        int bottom = switch (page) {
            case HOME -> renderHome(graphics, contentLeft, contentRight, drawTop);
            case INFO -> renderInfo(graphics, contentLeft, contentRight, drawTop);
            case PHASES -> renderPhases(graphics, contentLeft, contentRight, drawTop);
            case CHAT -> renderChat(graphics, contentLeft, contentRight, drawTop);
            case STATS -> renderStats(graphics, contentLeft, contentRight, drawTop);
        };
        // Scissors nest, so this pops only the content clip. The animation clip pushed earlier
        // stays active until it is popped below, and the two must be popped in this reverse order.
        graphics.disableScissor();
        int contentHeight = bottom - drawTop;
        // The maximum is re-measured every frame. Growing or shrinking content changes the scroll
        // range without any other bookkeeping; for example, 400 px of content in a 200 px view
        // gives a maximum of 200.
        maxScroll[idx] = Math.max(0, contentHeight - visibleHeight);
        // Re-clamping after measuring corrects the chat page's jump to the previous frame's
        // maximum. It also corrects an offset left too large after the content shrank.
        scrollOffsets[idx] = Mth.clamp(scrollOffsets[idx], 0, maxScroll[idx]);

        // A thin faded scrollbar in the margin to the right hints that more remains.
        if (maxScroll[idx] > 0) {
            int trackX = contentRight + 4;
            graphics.fill(trackX, contentTop, trackX + 2, contentBottom, 0x30000000);
            // The thumb is proportional to the visible share, but never shorter than 10 px. With
            // 200 px visible and 400 px of content it is 200 * 200 / 400 = 100 px.
            int thumbHeight = Math.max(10, visibleHeight * visibleHeight / Math.max(1, contentHeight));
            int thumbTravel = Math.max(1, visibleHeight - thumbHeight);
            // Maps the offset onto the track. In the example above, offset 100 of a 200 maximum
            // over 100 px of travel puts the thumb 50 px below contentTop. The max(1, ...) guards
            // only against division by zero.
            int thumbY = contentTop + thumbTravel * scrollOffsets[idx] / Math.max(1, maxScroll[idx]);
            graphics.fill(trackX, thumbY, trackX + 2, thumbY + thumbHeight, INK_FADED);
        }
        // Pops the animation clip only when one was pushed this frame. The check uses the same
        // flag as the push, so pushes and pops stay balanced.
        if (animating) {
            graphics.disableScissor();
        }

        // Widgets are drawn last, over the parchment. This is the chat input on the Feed page.
        // This call sits after both scissors are popped, so the input is not clipped by the
        // opening animation.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private static Component tabLabel(Page page) {
        return Component.literal(switch (page) {
            case HOME -> "Home";
            case INFO -> "Info";
            case PHASES -> "Phases";
            case CHAT -> "Feed";
            case STATS -> "Stats";
        });
    }

    /**
     * Draws the Home dashboard and returns the y below it: a row with the player, the
     * current phase and who is online; a row with the hearts and the world border size;
     * and a row with the latest events, the tip of the day and the server day.
     */
    private int renderHome(GuiGraphicsExtractor graphics, int left, int right, int top) {
        LocalPlayer player = minecraft.player;
        int width = right - left;
        int gap = 10;
        centered(graphics, Component.literal("HOLY CRAFT").withStyle(ChatFormatting.BOLD),
                (left + right) / 2, top, INK);
        int titleH = 21;
        int y = top + titleH;

        // The tip box's needed height is measured first so the bottom row can grow to
        // fit the tip.
        int col3W = (width - gap * 2) / 3;
        // Three equal columns share two gaps. A 300 px content width gives (300 - 20) / 3 = 93 px
        // columns.
        int colA = left;
        int colB = left + col3W + gap;
        int colC = left + (col3W + gap) * 2;
        String tip = currentTip(player);
        int tipTitleLines = Math.max(1, font.split(
                Component.literal("TIP OF THE DAY").withStyle(ChatFormatting.BOLD),
                col3W - 8).size());
        int tipBodyLines = Math.max(1, font.split(Component.literal(tip), col3W - 12).size());
        // This mirrors drawSectionBox: the title starts 5 px down and content starts 4 px below
        // it, plus 6 px of bottom margin. One title line and three body lines need 11 + 4 + 5 + 33
        // + 6 = 59 px.
        int tipNeededHeight = tipTitleLines * LINE_HEIGHT
                + 4 + 5 + tipBodyLines * LINE_HEIGHT + 6;

        // Measured from the unscrolled top, so the dashboard fits the visible area and scrolling
        // does not resize it. The minimum of 60 keeps the rows positive on tiny screens.
        int available = Math.max(60, contentBottom - contentTop - titleH);
        int remaining = available - gap * 2;
        // Rows take 42% and 16% of the remaining height, each with a floor. With 300 px available:
        // remaining 280, row 1 = 117, row 2 = max(45, 44) = 45, and row 3 gets the leftover 118
        // unless the tip needs more.
        int row1H = Math.max(95, remaining * 42 / 100);
        int row2H = Math.max(45, remaining * 16 / 100);
        // The tip row keeps the leftover space, lengthened further if the tip needs it.
        int row3H = Math.max(Math.max(70, remaining - row1H - row2H), tipNeededHeight);
        renderPlayerBox(graphics, colA, y, col3W, row1H, player);
        renderCurrentPhaseBox(graphics, colB, y, col3W, row1H);
        renderPlayersOnlineBox(graphics, colC, y, col3W, row1H, player);
        y += row1H + gap;

        // Heart row (heart count + world border).
        int heartsW = (width - gap) * 2 / 3;
        // Hearts get two thirds of the row width after the gap; the border box takes the rest
        // exactly, so no pixel is lost to rounding.
        int borderW = width - gap - heartsW;
        int innerY = drawSectionBox(graphics, left, y, heartsW, row2H, "HEARTS");
        // Centres the 16 px heart sprites vertically in the part of the box below its title.
        renderHeartMeter(graphics, left, left + heartsW,
                innerY + (row2H - (innerY - y) - 16) / 2, player);

        innerY = drawSectionBox(graphics, left + heartsW + gap, y, borderW, row2H, "WORLD BORDER");
        if (player != null && player.level() != null) {
            WorldBorder border = player.level().getWorldBorder();
            // Truncated to whole blocks for display.
            int size = (int) border.getSize();
            centered(graphics, Component.literal(size + " x " + size + " Blocks"),
                    left + heartsW + gap + borderW / 2, innerY + (row2H - (innerY - y)) / 2 - 4,
                    INK);
        }
        y += row2H + gap;

        // Bottom row.
        renderLatestEventsBox(graphics, colA, y, col3W, row3H);
        renderTipOfTheDayBox(graphics, colB, y, col3W, row3H, tip);
        renderServerDayBox(graphics, colC, y, col3W, row3H, player);

        return y + row3H;
    }

    /**
     * Draws a box outline with a bold centred title at its top. Returns the y where
     * content should start, under the title.
     */
    private int drawSectionBox(GuiGraphicsExtractor graphics, int x, int y, int w, int h, String title) {
        graphics.fill(x, y, x + w, y + h, 0x1E000000);
        graphics.outline(x, y, w, h, INK_FADED);
        // Long titles may wrap onto further lines.
        int titleBottom = centeredWrapped(graphics,
                Component.literal(title).withStyle(ChatFormatting.BOLD),
                x + w / 2, w - 8, y + 5, INK);
        // 4 px of air between the last title line and the content.
        return titleBottom + 4;
    }

    /**
     * Draws text centred on {@code centerX}, wrapping onto further lines to fit
     * {@code maxWidth} if needed, and returns the y after the last line.
     */
    private int centeredWrapped(GuiGraphicsExtractor graphics, Component text, int centerX,
            int maxWidth, int y, int color) {
        // Wrap width never drops below 20 px, so a very narrow box still produces lines instead of
        // splitting per character.
        for (FormattedCharSequence seq : font.split(text, Math.max(20, maxWidth))) {
            int lineWidth = font.width(seq);
            graphics.text(font, seq, centerX - lineWidth / 2, y, color, false);
            y += LINE_HEIGHT;
        }
        return y;
    }

    /**
     * Top-left box on the home dashboard: shows the current player centered in a
     * small blank stage, with their username below the stage. The player model is
     * rendered in an inventory-style portrait pose by Minecraft's built-in entity
     * renderer.
     */
    private void renderPlayerBox(GuiGraphicsExtractor graphics, int x, int y, int w, int h,
            LocalPlayer player) {
        int innerY = drawSectionBox(graphics, x, y, w, h, "PLAYER");

        String username = player != null ? player.getGameProfile().name() : "Guest";

        // The stage is an empty picture frame: a fixed portrait-ish rectangle large
        // enough to show the whole model while leaving plenty of room around it.
        int skinW = 34;
        int skinH = 50;
        int blockH = skinH + 6 + LINE_HEIGHT;
        // Can be negative when the box is shorter than the stage plus name. The max(0, ...) below
        // then pins the stage to the title instead of pushing it upward.
        int spareRoom = y + h - innerY - blockH;

        int skinX0 = x + (w - skinW) / 2;
        int skinY0 = innerY + Math.max(0, spareRoom / 2);

        // Plain empty stage with a thin outline.
        graphics.fill(skinX0, skinY0, skinX0 + skinW, skinY0 + skinH, 0x30000000);
        graphics.outline(skinX0, skinY0, skinW, skinH, INK);

        // Minecraft's vanilla entity renderer draws the player at the proper scale for
        // that small framed stage. The mouse cursor only sets its facing/look direction.
        if (player != null) {
            float cx = skinX0 + skinW / 2.0f;
            float cy = skinY0 + skinH / 2.0f;
            // The scale of half the stage width (17) sizes the model to the 34 by 50 frame. The
            // cursor position only steers where the model looks.
            InventoryScreen.extractEntityInInventoryFollowsMouse(
                    graphics,
                    skinX0, skinY0, skinX0 + skinW, skinY0 + skinH,
                    skinW / 2, 0.0f, cx, cy, player);
        }

        // Username under the stage.
        centered(graphics, Component.literal(username),
                x + w / 2, skinY0 + skinH + 6, INK);
    }

    /**
     * Top-middle box on the home dashboard: current phase with its icon and how long
     * that phase has left.
     */
    private void renderCurrentPhaseBox(GuiGraphicsExtractor graphics, int x, int y, int w, int h) {
        int innerY = drawSectionBox(graphics, x, y, w, h, "CURRENT PHASE");
        Phase current = ClientPhaseState.get();
        innerY = centeredWrapped(graphics,
                Component.literal(current.getFlavorName()).withStyle(ChatFormatting.BOLD),
                x + w / 2, w - 8, innerY, INK_ACCENT);
        innerY += 6;
        graphics.item(new ItemStack(phaseIcon(current)),
                x + w / 2 - 8, innerY);
        // 16 px for the item icon plus 6 px of spacing before the countdown line.
        innerY += 22;
        centered(graphics, Component.literal(daysLeftLine(current)), x + w / 2, innerY, INK);
    }

    /**
     * Top-right box on the home dashboard: how many players are online, then one line
     * per player (or a "... and X more" line when the list is taller than the box).
     */
    private void renderPlayersOnlineBox(GuiGraphicsExtractor graphics, int x, int y, int w, int h,
            LocalPlayer player) {
        int innerY = drawSectionBox(graphics, x, y, w, h, "PLAYERS ONLINE");
        int online = player != null ? player.connection.getOnlinePlayers().size() : 0;
        centered(graphics, Component.literal(online + " Player" + (online == 1 ? "" : "s")),
                x + w / 2, innerY, INK_FADED);
        // The names start below the count line with 4 px of extra spacing.
        innerY += LINE_HEIGHT + 4;

        if (player == null) {
            return;
        }
        // Each name takes 10 px, with 4 px left free at the box bottom. A negative result means no
        // room at all.
        int maxNames = Math.max(0, (y + h - 4 - innerY) / 10);
        int shown = 0;
        for (PlayerInfo info : player.connection.getOnlinePlayers()) {
            // When the list overflows, the last slot is kept for the "...and X more" line. With
            // room for 5 and 8 online, 4 names are shown and then "...and 4 more".
            if (shown >= maxNames - (online > maxNames ? 1 : 0)) {
                break;
            }
            graphics.text(font, Component.literal(info.getProfile().name()), x + 8, innerY, INK, false);
            innerY += 10;
            shown++;
        }
        // Counted from the total online, so it is 0 when every name fit.
        int remaining = online - shown;
        if (remaining > 0) {
            graphics.text(font, Component.literal("...and " + remaining + " more")
                    .withStyle(ChatFormatting.ITALIC), x + 8, innerY, INK_FADED, false);
        }
    }

    /**
     * Bottom-left box on the home dashboard: the most recent server events, drawn from
     * ClientFeedLog so the player can check the latest activity without going to the
     * Feed tab.
     */
    private void renderLatestEventsBox(GuiGraphicsExtractor graphics, int x, int y, int w, int h) {
        int innerY = drawSectionBox(graphics, x, y, w, h, "LATEST EVENTS");
        List<ClientFeedLog.Entry> recent = ClientFeedLog.getRecent(10);
        if (recent.isEmpty()) {
            graphics.text(font, Component.literal("Nothing yet.").withStyle(ChatFormatting.ITALIC),
                    x + 6, innerY, INK_FADED, false);
            return;
        }
        int maxWidth = w - 12;
        int bottom = y + h - 4;
        // Walks from the last entry backwards and stops at the box bottom, even part-way through a
        // wrapped entry.
        for (int i = recent.size() - 1; i >= 0 && innerY < bottom; i--) {
            for (FormattedCharSequence lineSeq : font.split(feedLine(recent.get(i)), maxWidth)) {
                if (innerY >= bottom) {
                    break;
                }
                graphics.text(font, lineSeq, x + 6, innerY, INK, false);
                innerY += 10;
            }
        }
    }

    /**
     * Picks the tip of the day for the current phase, keyed on the world day, so the
     * tip changes exactly when the day changes.
     */
    private String currentTip(LocalPlayer player) {
        long day = worldDay(player);
        String[] tips = tipsForPhase(ClientPhaseState.get());
        // floorMod keeps the index in range for any day value. Day 45 picks tip 5 of a 20-tip list
        // and tip 0 of the 9-tip fallback.
        return tips[Math.floorMod(day, tips.length)];
    }

    /**
     * The current world day, from the overworld clock. Shared by the server-day box and the
     * tip-of-the-day picker so both always agree on which day it is.
     */
    private long worldDay(LocalPlayer player) {
        // A Minecraft day is 24000 ticks, so clock time 50000 is day 2. Without a player or level,
        // day 0 is shown.
        return player != null && player.level() != null
                ? player.level().getOverworldClockTime() / 24000L : 0L;
    }

    private void renderTipOfTheDayBox(GuiGraphicsExtractor graphics, int x, int y, int w, int h, String tip) {
        int innerY = drawSectionBox(graphics, x, y, w, h, "TIP OF THE DAY");
        int maxWidth = w - 12;
        for (FormattedCharSequence lineSeq : font.split(Component.literal(tip), maxWidth)) {
            graphics.text(font, lineSeq, x + 6, innerY, INK, false);
            innerY += LINE_HEIGHT;
        }
    }

    /**
     * Bottom-right box on the home dashboard: just the day number, big and centered.
     */
    private void renderServerDayBox(GuiGraphicsExtractor graphics, int x, int y, int w, int h,
            LocalPlayer player) {
        int innerY = drawSectionBox(graphics, x, y, w, h, "SERVER DAY");
        long day = worldDay(player);
        // Vertical centre of the space under the title, lifted 6 px to allow for the scaled text's
        // height.
        int centerY = y + (h - (innerY - y)) / 2 + (innerY - y) - 6;
        Component bigDay = Component.literal(String.valueOf(day)).withStyle(ChatFormatting.BOLD);
        int textWidth = font.width(bigDay);
        float scale = 2.2f;
        graphics.pose().pushMatrix();
        // The width is multiplied by the scale because the translate happens before scaling. This
        // keeps the enlarged number centred on the box.
        graphics.pose().translate(
                x + w / 2.0f - (textWidth * scale) / 2.0f,
                centerY);
        graphics.pose().scale(scale, scale);
        graphics.text(font, bigDay, 0, 0, INK_ACCENT, false);
        graphics.pose().popMatrix();
    }

    private void centered(GuiGraphicsExtractor graphics, Component text, int centerX, int y, int color) {
        int width = font.width(text);
        graphics.text(font, text, centerX - width / 2, y, color, false);
    }

    /** Draws {@code text} wrapped to {@code maxWidth}, and returns the y after the last line. */
    private int wrappedLine(GuiGraphicsExtractor graphics, int x, int maxWidth, int y, String text, int color) {
        for (FormattedCharSequence seq : font.split(Component.literal(text), Math.max(20, maxWidth))) {
            graphics.text(font, seq, x, y, color, false);
            y += LINE_HEIGHT;
        }
        return y;
    }

    /**
     * "N Days Left" while a countdown runs ("Grows in N Days Left" for FOREVER);
     * otherwise "Grows periodically" for FOREVER and "Final phase" for the rest.
     */
    private String daysLeftLine(Phase current) {
        long msLeft = ClientPhaseState.getRemainingMillis();
        // A negative remaining time is the sign that no countdown is running.
        if (msLeft < 0) {
            return current == Phase.FOREVER ? "Grows periodically" : "Final phase";
        }
        // Rounded up, so any part of a day still counts as a full day left.
        long days = PhaseBossBarModule.daysLeftCeil(msLeft);
        String label = days + (days == 1 ? " Day Left" : " Days Left");
        return current == Phase.FOREVER ? "Grows in " + label : label;
    }

    /**
     * Draws the player's current hearts with the manual's own heart sprites. The
     * displayed count comes from the base value of the player's max-health attribute.
     */
    private int renderHeartMeter(GuiGraphicsExtractor graphics, int left, int right, int y,
            LocalPlayer player) {
        int currentHearts = TOTAL_HEARTS;
        if (player != null) {
            AttributeInstance maxHealth =
                    player.getAttribute(Attributes.MAX_HEALTH);
            if (maxHealth != null) {
                // The base value counts health points, two per heart: 20 gives 10 hearts, and 7
                // gives 3.5, which rounds to 4. Attribute modifiers are not included.
                currentHearts = (int) Math.round(maxHealth.getBaseValue() / HeartUtil.HEALTH_PER_HEART);
            }
        }
        // Clamped to 0..10 so the loop below never draws more than ten hearts.
        currentHearts = Math.max(0, Math.min(TOTAL_HEARTS, currentHearts));

        // Ten hearts at an 11 px step. The 16 px sprites overlap each other by 5 px.
        int totalWidth = 110;
        int startX = (left + right) / 2 - totalWidth / 2;
        int white = ARGB.white(1.0f);
        for (int i = 0; i < TOTAL_HEARTS; i++) {
            int x = startX + i * 11;
            Identifier sprite = i < currentHearts ? HEART_FULL_SPRITE : HEART_EMPTY_SPRITE;
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, x, y, 16, 16, white);
        }
        return y + 18;
    }

    /**
     * Draws the Info page: a welcome paragraph and the server rules.
     */
    private int renderInfo(GuiGraphicsExtractor graphics, int left, int right, int top) {
        int width = right - left;
        int y = top;
        centered(graphics, Component.literal("Welcome to HOLY CRAFT!").withStyle(ChatFormatting.BOLD),
                (left + right) / 2, y, INK);
        y += LINE_HEIGHT + 4;

        Component welcome = Component.literal("Holy Craft is a phase-based survival mod. The whole "
                + "server starts restricted and slowly opens up together through five ages, from "
                + "stone tools all the way to the End.");
        for (FormattedCharSequence lineSeq : font.split(welcome, width)) {
            graphics.text(font, lineSeq, left, y, INK, false);
            y += LINE_HEIGHT;
        }
        y += 8;

        graphics.text(font, Component.literal("Rules").withStyle(ChatFormatting.BOLD), left, y, INK, false);
        y += LINE_HEIGHT + 1;
        String[] rules = {"1. No cheating", "2. No griefing", "3. No automation",
                "4. No combat logging (when applicable)", "5. No murder (even pets)"};
        for (String rule : rules) {
            graphics.text(font, Component.literal(rule), left, y, INK, false);
            y += LINE_HEIGHT;
        }
        return y;
    }

    /**
     * Draws the Phases page: the current phase with its icon, then every phase's name
     * and description. Returns the final y.
     */
    private int renderPhases(GuiGraphicsExtractor graphics, int left, int right, int top) {
        int width = right - left;
        Phase current = ClientPhaseState.get();
        int y = top;

        graphics.text(font, Component.literal("Current Phase:").withStyle(ChatFormatting.BOLD),
                left, y, INK, false);
        graphics.item(new ItemStack(phaseIcon(current)), right - 18, y - 4);
        y += LINE_HEIGHT;
        graphics.text(font, Component.literal(current.getFlavorName()), left, y, INK_ACCENT, false);
        y += LINE_HEIGHT + 6;

        graphics.text(font, Component.literal("Descriptions:").withStyle(ChatFormatting.BOLD), left, y, INK, false);
        y += LINE_HEIGHT + 1;
        for (Phase phase : Phase.values()) {
            graphics.text(font, Component.literal(phase.getFlavorName()), left, y, INK_ACCENT, false);
            y += LINE_HEIGHT;
            for (FormattedCharSequence lineSeq : font.split(Component.literal(phase.getDescription()), width)) {
                graphics.text(font, lineSeq, left, y, INK_FADED, false);
                y += LINE_HEIGHT;
            }
            y += 4;
        }
        return y;
    }

    /** The representative item for a phase, shown by the Home and Phases tabs. */
    private static Item phaseIcon(Phase phase) {
        return switch (phase) {
            case PHASE_1 -> Items.STONE_PICKAXE;
            case PHASE_2 -> Items.IRON_PICKAXE;
            case PHASE_3 -> Items.BLAZE_ROD;
            case PHASE_4 -> Items.ENDER_PEARL;
            case FOREVER -> Items.NETHER_STAR;
        };
    }

    /** Draws the mirrored server event feed. */
    private int renderChat(GuiGraphicsExtractor graphics, int left, int right, int top) {
        int width = right - left;
        List<ClientFeedLog.Entry> recent = ClientFeedLog.getRecent(60);
        if (recent.isEmpty()) {
            graphics.text(font, Component.literal("No messages yet."), left, top, INK_FADED, false);
            // Returns one line's height, so the page still measures as non-empty.
            return top + LINE_HEIGHT;
        }
        int y = top;
        for (ClientFeedLog.Entry entry : recent) {
            y = renderChatEntry(graphics, entry, left, width, y);
        }
        return y;
    }

    /**
     * Draws one manual chat row, wrapping long messages instead of cutting them off.
     * Player rows leave a left gutter for the sender's head, which is drawn when the
     * sender is in the client's player list.
     */
    private int renderChatEntry(GuiGraphicsExtractor graphics, ClientFeedLog.Entry entry,
            int left, int width, int y) {
        // Non-player rows use the full width with no head gutter.
        if (!entry.isPlayerMessage()) {
            for (FormattedCharSequence lineSeq : font.split(entry.text(), width)) {
                graphics.text(font, lineSeq, left, y, INK, false);
                y += 10;
            }
            return y;
        }
        // Player rows indent the text past the 9 px head and its 4 px gap, and narrow the wrap
        // width by the same 13 px.
        int textLeft = left + CHAT_ICON_SIZE + CHAT_ICON_GAP;
        int textWidth = width - CHAT_ICON_SIZE - CHAT_ICON_GAP;
        int startY = y;
        for (FormattedCharSequence lineSeq : font.split(feedLine(entry), textWidth)) {
            graphics.text(font, lineSeq, textLeft, y, INK, false);
            y += 10;
        }
        // Drawn after the text, beside the entry's first line.
        drawPlayerHead(graphics, entry.senderId(), left, startY);
        return y;
    }

    /** The styled name plus message line for one player feed entry. */
    private static Component feedLine(ClientFeedLog.Entry entry) {
        if (!entry.isPlayerMessage()) {
            return entry.text();
        }
        // Senders without an assigned colour are shown in dark grey.
        ChatFormatting color = ClientPlayerColors.get(entry.senderId());
        Component name = Component.literal(entry.senderName())
                .withStyle(color != null ? color : ChatFormatting.DARK_GRAY);
        return Component.empty().append(name).append(Component.literal(": ")).append(entry.text());
    }

    /**
     * Draws a sender's face and hat layer from their skin. Silently draws nothing for
     * a sender who has left the player list.
     */
    private void drawPlayerHead(GuiGraphicsExtractor graphics, UUID senderId, int x, int y) {
        LocalPlayer viewer = minecraft.player;
        if (viewer == null || viewer.connection == null) {
            return;
        }
        // Returns early for a sender no longer in the player list, so that row keeps an empty
        // gutter.
        PlayerInfo info = viewer.connection.getPlayerInfo(senderId);
        if (info == null) {
            return;
        }
        Identifier skin = info.getSkin().body().texturePath();
        // The skin is an 8 by 8 grid of tiles, and the face is the tile at column 1, row 1. On a
        // 64 px skin that is pixels 8 to 16 on both axes.
        graphics.blit(skin, x, y, x + CHAT_ICON_SIZE, y + CHAT_ICON_SIZE, FACE_U0, FACE_U1, FACE_V0, FACE_V1);
        // The hat layer is the tile at column 5 on the same row, drawn over the face.
        graphics.blit(skin, x, y, x + CHAT_ICON_SIZE, y + CHAT_ICON_SIZE, HAT_U0, HAT_U1, FACE_V0, FACE_V1);
    }

    /**
     * Draws the Stats page: phase, job, hearts, world details and a set of the player's
     * vanilla statistics.
     */
    private int renderStats(GuiGraphicsExtractor graphics, int left, int right, int top) {
        int width = right - left;
        int y = top;
        LocalPlayer player = minecraft.player;

        y = statLine(graphics, left, width, y, "Phase", ClientPhaseState.get().getFlavorName());
        y = statLine(graphics, left, width, y, "Job", currentJob(player));
        if (player != null) {
            AttributeInstance maxHealth =
                    player.getAttribute(Attributes.MAX_HEALTH);
            // Unlike the heart meter, this value is not clamped, so it can read above 10. Only
            // "Hearts Lost" is floored at 0.
            int hearts = maxHealth == null ? TOTAL_HEARTS
                    : (int) Math.round(maxHealth.getBaseValue() / HeartUtil.HEALTH_PER_HEART);
            y = statLine(graphics, left, width, y, "Hearts", hearts + " / " + TOTAL_HEARTS);
            y = statLine(graphics, left, width, y, "Hearts Lost", String.valueOf(Math.max(0, TOTAL_HEARTS - hearts)));

            Level level = player.level();
            if (level != null) {
                y = statLine(graphics, left, width, y, "Day", String.valueOf(level.getOverworldClockTime() / 24000L));
                WorldBorder border = level.getWorldBorder();
                y = statLine(graphics, left, width, y, "World Border", (int) border.getSize() + " blocks");
            }

            StatsCounter stats = player.getStats();
            // Walking is recorded in centimetres. Dividing by 100 gives whole blocks, dropping the
            // fraction.
            int blocksWalked = stats.getValue(Stats.CUSTOM, Stats.WALK_ONE_CM) / 100;
            int jumps = stats.getValue(Stats.CUSTOM, Stats.JUMP);
            int mobsSlain = stats.getValue(Stats.CUSTOM, Stats.MOB_KILLS);
            int deaths = stats.getValue(Stats.CUSTOM, Stats.DEATHS);
            // Damage taken is recorded in tenths of a health point, and a heart is two points,
            // hence / 20. A stat of 200 reads as 10.0 hearts.
            double damageTaken = stats.getValue(Stats.CUSTOM, Stats.DAMAGE_TAKEN) / 20.0;
            int animalsBred = stats.getValue(Stats.CUSTOM, Stats.ANIMALS_BRED);
            int villagersTalkedTo = stats.getValue(Stats.CUSTOM, Stats.TALKED_TO_VILLAGER);

            y = statLine(graphics, left, width, y, "Blocks Walked", String.valueOf(blocksWalked));
            y = statLine(graphics, left, width, y, "Times Jumped", String.valueOf(jumps));
            y = statLine(graphics, left, width, y, "Mobs Slain", String.valueOf(mobsSlain));
            y = statLine(graphics, left, width, y, "Times Died", String.valueOf(deaths));
            y = statLine(graphics, left, width, y, "Damage Taken", String.format("%.1f hearts", damageTaken));
            y = statLine(graphics, left, width, y, "Animals Bred", String.valueOf(animalsBred));
            y = statLine(graphics, left, width, y, "Villagers Annoyed", String.valueOf(villagersTalkedTo));
            y = statLine(graphics, left, width, y, "Ooga Booga Meter", deaths > 10 ? "OVERFLOWING" : "Rising");
            y = statLine(graphics, left, width, y, "Bean Fairies Charmed", "Unknown");
        }
        return y;
    }

    /** One {@code Label: value} row, wrapped. */
    private int statLine(GuiGraphicsExtractor graphics, int x, int maxWidth, int y,
            String label, String value) {
        y = wrappedLine(graphics, x, maxWidth, y, label + ": " + value, INK);
        // 2 px of spacing between stat rows.
        return y + 2;
    }

    /** The player's current job, read from the {@code velverex_job_<Job>} scoreboard team. */
    private String currentJob(LocalPlayer player) {
        if (player == null) {
            return "None";
        }
        PlayerTeam team = player.getTeam();
        // Only teams carrying this prefix count as a job. The job name is whatever follows the
        // prefix.
        if (team != null && team.getName().startsWith(JobDisplay.TEAM_PREFIX)) {
            return team.getName().substring(JobDisplay.TEAM_PREFIX.length());
        }
        return "None";
    }

    /**
     * Self-contained chat entry box for the Feed tab; Enter sends the typed message.
     */
    private class ChatInputBox extends EditBox {
        ChatInputBox(Font font, int x, int y, int w, int h, Component message) {
            super(font, x, y, w, h, message);
        }

        @Override
        public boolean keyPressed(KeyEvent event) {
            if (event.key() == GLFW.GLFW_KEY_ENTER || event.key() == GLFW.GLFW_KEY_KP_ENTER) {
                // Surrounding spaces are trimmed, so a message of only spaces is not sent.
                String text = getValue().trim();
                // Without a player the text stays in the box.
                if (!text.isEmpty() && minecraft.player != null) {
                    minecraft.player.connection.sendChat(text);
                    // Sending clears the box and turns following back on, so the player sees their
                    // message arrive at the bottom.
                    setValue("");
                    HolyManualScreen.this.chatAutoScroll = true;
                }
                // Enter is always consumed, even when nothing was sent, so it never reaches the
                // screen behind the box.
                return true;
            }
            return super.keyPressed(event);
        }
    }
}
