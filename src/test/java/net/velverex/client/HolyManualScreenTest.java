/*
 * Drives the manual screen as a player would: it opens it from the inventory button, switches tabs
 * by clicking the tab column and reads back what each page draws. The helpers capture rendered
 * output with a GuiGraphicsExtractor. page(tab) joins all drawn text into one string, and y(text)
 * finds where a given string was drawn. Server-side changes made through TestGame commands, stats,
 * broadcasts and ticks must show up on the open pages. The tests also cover scroll limits, the
 * chat feed's input box, the stats request packet and the forwarding of presses outside the manual
 * to the screen beneath.
 */
package net.velverex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.velverex.TestGame;

class HolyManualScreenTest {
    static final Minecraft MC = Minecraft.getInstance();
    final TestGame game = new TestGame();

    /**
     * The mouse is held at (0, 0) for every capture.
     */
    static GuiGraphicsExtractor draw() {
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        MC.screen.extractRenderStateWithTooltipAndSubtitles(g, 0, 0, 0);
        return g;
    }

    /**
     * Tabs sit in a column at x 400, 31 px apart from y 54. Tab 3 is at y 147 and tab 4 at y 178.
     * Joining the texts with spaces lets assertions match phrases spread over several draw calls.
     */
    static String page(int tab) {
        MC.screen.mouseClicked(new MouseButtonEvent(400, 54 + 31 * tab, 0), false);
        return String.join(" ", draw().texts());
    }

    static int y(String text) {
        // Uses the first draw whose content equals the text exactly, and fails if it was never
        // drawn.
        return draw().drawn.stream().filter(d -> d.what().equals(text)).findFirst().orElseThrow().y();
    }

    /**
     * Wheel input at (100, 100). A negative amount moves content up by 14 px per unit, so
     * scroll(-1) takes a line from y 47 to 33.
     */
    static void scroll(double amount) {
        MC.screen.mouseScrolled(100, 100, 0, amount);
    }

    void say(String text) {
        // Sends a system message to every player, which is how the tests fill the feed.
        game.server.getPlayerList().broadcastSystemMessage(Component.literal(text), false);
    }

    static void open() {
        HolyManualScreen.closeIfOpen();
        MC.setScreen(new InventoryScreen(MC.player));
        // Clicks the manual button at the same point ClientTest uses.
        MC.screen.mouseClicked(new MouseButtonEvent(285, 117, 0), false);
    }

    @Test
    void tabsDrawTheirPages() {
        game.join("Finn", false, false);
        ServerPlayer eve = game.join("Eve", true, true);
        // The manual is opened before the state changes below, so they have to reach an already
        // open screen.
        open();
        game.run(eve, "/velverex heart extract Eve");
        game.run(eve, "/velverex job assign Farmer");
        eve.getStats().setValue(Stats.CUSTOM, Stats.JUMP, 7);
        say("Finn found beans");
        GuiGraphicsExtractor g = draw();
        String home = String.join(" ", g.texts());
        for (String s : List.of("HOLY CRAFT", "PLAYER Eve", "CURRENT PHASE Stone Age (Ooga Booga) 7 Days Left",
                "PLAYERS ONLINE 2 Players Finn Eve", "HEARTS WORLD BORDER 250 x 250 Blocks", "LATEST EVENTS Finn found beans",
                "TIP OF THE DAY Campfires make everything 37% cozier. SERVER DAY 0")) {
            assertTrue(home.contains(s), s + " in " + home);
        }
        assertTrue(g.drawn.stream().anyMatch(d -> d.kind().equals("item") && d.what().equals("minecraft:stone_pickaxe")));
        // Extracting one heart from 10 leaves 9 full heart sprites and 1 empty one.
        assertEquals(List.of(9L, 1L), List.of("full", "empty").stream().map(h -> g.drawn.stream()
            .filter(d -> d.what().equals("velverex:holy_manual/heart_" + h)).count()).toList());
        assertTrue(page(1).contains("Welcome to HOLY CRAFT! Holy Craft is a phase-based survival mod."));
        assertTrue(page(1).contains("Rules 1. No cheating 2. No griefing 3. No automation 4. No combat logging (when applicable) 5. No murder (even pets)"));
        String phases = page(2);
        assertTrue(phases.contains("Current Phase: Stone Age (Ooga Booga) Descriptions: Stone Age (Ooga Booga) Stone tools only."), phases);
        assertTrue(phases.contains("Forever Mode An open-ended bonus mode for after Phase 4 - the world border just keeps creeping outward."));
        assertTrue(page(3).endsWith("Finn found beans Type your message..."));
        // Stats are not requested from the server until the stats tab is opened.
        assertFalse(MC.player.connection.sent.contains(new ServerboundClientCommandPacket(ServerboundClientCommandPacket.Action.REQUEST_STATS)));
        String stats = page(4);
        assertTrue(MC.player.connection.sent.contains(new ServerboundClientCommandPacket(ServerboundClientCommandPacket.Action.REQUEST_STATS)));
        assertTrue(stats.contains("Phase: Stone Age (Ooga Booga) Job: Farmer Hearts: 9 / 10 Hearts Lost: 1 Day: 0 World Border: 250 blocks"), stats);
        assertTrue(stats.contains("Times Jumped: 7"));
        assertEquals(1, game.run(eve, "/velverex phase set 2"));
        // Days are 24000 ticks, so this advances three days. The tip and the day counter change
        // with the day.
        game.tick(3 * 24000);
        String later = page(0);
        assertTrue(later.contains("Redstone engineers share one brain cell. SERVER DAY 3") && later.contains("Iron Age 10 Days Left"), later);
        MC.screen.onClose();
    }

    @Test
    void aChatLineWithoutASenderLandsInTheFeed() {
        game.join("Eve", true, true);
        // A chat line with a null sender is shown with a [Server] label.
        game.server.getPlayerList().broadcastChatMessage(null, "restart soon");
        open();
        assertTrue(page(3).endsWith("[Server] restart soon Type your message..."));
        MC.screen.onClose();
    }

    @Test
    void chatHeadsDrawTheFace() {
        game.join("Eve", true, true);
        MC.player.connection.sendChat("hi");
        open();
        page(3);
        // The head is drawn from the default skin's face region, UV 0.125 to 0.25, which is pixels
        // 8 to 16 of the 64 px texture.
        assertTrue(draw().drawn.stream().anyMatch(d -> d.what().equals("minecraft:entity/player/wide/steve u 0.125..0.25 v 0.125..0.25")));
        MC.screen.onClose();
    }

    @Test
    void theStatsPageShowsTheCountsOfTheServersLastAnswer() {
        ServerPlayer eve = game.join("Eve", true, true);
        eve.awardStat(Stats.JUMP);
        eve.die(new DamageSource(DamageTypes.GENERIC, null));
        // Respawn returns a new player object, so it is reassigned and the next stat goes to the
        // live player.
        eve = game.server.getPlayerList().respawn(eve, false);
        eve.awardStat(Stats.JUMP);
        open();
        // Jumps from before and after the death both count, along with the single death.
        assertTrue(page(4).contains("Times Jumped: 2 Mobs Slain: 0 Times Died: 1"));
        eve.awardStat(Stats.JUMP);
        // Clicking the stats tab while already on it keeps the earlier answer and shows no new
        // jump.
        assertTrue(page(4).contains("Times Jumped: 2"));
        page(0);
        // Leaving for tab 0 and coming back asks the server again, so the third jump appears.
        assertTrue(page(4).contains("Times Jumped: 3"));
        MC.screen.onClose();
    }

    @Test
    void scrollMovesIn14pxStepsWithinRangeAndFeedFollowsTheBottom() {
        game.join("Eve", true, true);
        open();
        page(2);
        scroll(-1);
        assertEquals(47 - 14, y("Current Phase:"));
        // Scrolling back 3 steps is clamped at the top, so the line returns to 47, not 61.
        scroll(3);
        assertEquals(47, y("Current Phase:"));
        scroll(-100);
        List<GuiGraphicsExtractor.Drawn> texts = draw().drawn.stream().filter(d -> d.kind().equals("text")).toList();
        // At the bottom limit, the last text line sits at y 210, 15 px above 225.
        assertEquals(225 - 15, texts.get(texts.size() - 1).y());
        page(3);
        for (int i = 0; i < 20; i++) say("scroll-" + i);
        draw();
        // With 20 lines, the feed starts pinned to the bottom, with the newest line at y 215.
        assertEquals(215, y("scroll-19"));
        scroll(1);
        // One step up moves the newest line to 229, below the visible position.
        assertEquals(229, y("scroll-19"));
        say("scroll-20");
        draw();
        // A new line arriving while scrolled up does not pull the view back down.
        assertTrue(y("scroll-20") >= 229);
        scroll(-100);
        say("scroll-21");
        draw();
        // Once back at the bottom, new lines keep the view pinned there.
        assertEquals(215, y("scroll-21"));
        page(0);
        // After re-init at 250x300, a second full scroll leaves HEARTS where it was, so the scroll
        // range stays clamped.
        MC.screen.init(MC, 250, 300);
        draw();
        scroll(-100);
        int hearts = y("HEARTS");
        scroll(-100);
        assertEquals(hearts, y("HEARTS"));
        MC.screen.onClose();
    }

    @Test
    void closingFeedInputAndPressesOutsideTheManual() {
        ServerPlayer eve = game.join("Eve", true, true);
        open();
        // A press outside the manual closes it and leaves no screen at all.
        MC.screen.mouseClicked(new MouseButtonEvent(30, 28, 0), false);
        assertNull(MC.screen);
        assertFalse(HolyManualScreen.isOpen());
        open();
        Screen manual = MC.screen;
        page(3);
        // On the feed page, the input box is the screen's first child.
        EditBox box = (EditBox) manual.children().get(0);
        manual.mouseClicked(new MouseButtonEvent(box.getX() + 2, box.getY() + 2, 0), false);
        // The E key does not close the manual while the box has focus.
        manual.keyPressed(new KeyEvent(GLFW.GLFW_KEY_E, 0, 0));
        " e hi ".chars().forEach(c -> manual.charTyped(new CharacterEvent(c)));
        assertSame(manual, MC.screen);
        manual.keyPressed(new KeyEvent(GLFW.GLFW_KEY_ENTER, 0, 0));
        assertEquals("<Eve> e hi", TestGame.last(eve.messages));
        // Sending clears the box.
        assertEquals("", box.getValue());
        int sent = eve.messages.size();
        "   ".chars().forEach(c -> manual.charTyped(new CharacterEvent(c)));
        manual.keyPressed(new KeyEvent(GLFW.GLFW_KEY_ENTER, 0, 0));
        // A message of only spaces is not sent.
        assertEquals(sent, eve.messages.size());
        "stale".chars().forEach(c -> manual.charTyped(new CharacterEvent(c)));
        page(0);
        manual.keyPressed(new KeyEvent(GLFW.GLFW_KEY_ENTER, 0, 0));
        // Text left in the box is not sent once another tab is shown.
        assertEquals(sent, eve.messages.size());
        // With the box no longer in use, E closes the manual.
        manual.keyPressed(new KeyEvent(GLFW.GLFW_KEY_E, 0, 0));
        assertNull(MC.screen);
        assertFalse(HolyManualScreen.isOpen());

        List<String> got = new ArrayList<>();
        // The screen underneath records each mouse event it receives. Every handler returns true
        // because add does.
        MC.setScreen(new HolyManualScreen(new Screen(Component.literal("under")) {
            public boolean mouseClicked(MouseButtonEvent e, boolean d) { return got.add("press"); }
            public boolean mouseDragged(MouseButtonEvent e, double x, double y) { return got.add("drag"); }
            public boolean mouseReleased(MouseButtonEvent e) { return got.add("release"); }
        }));
        MouseButtonEvent in = new MouseButtonEvent(100, 100, 0), out = new MouseButtonEvent(470, 260, 0);
        for (MouseButtonEvent press : List.of(in, out)) {
            MC.screen.mouseClicked(press, false);
            MC.screen.mouseDragged(in, 1, 1);
            MC.screen.mouseReleased(in);
        }
        // Only the press outside the manual at (470, 260) is passed down. Drags and releases are
        // forwarded only after a forwarded press, so the in-manual press adds nothing.
        assertEquals(List.of("press", "drag", "release"), got);
        MC.screen.onClose();
    }
}
