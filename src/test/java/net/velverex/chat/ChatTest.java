/*
 * Tests the /color command, how colour choices reach every client, that they are saved across a
 * restart, and the client feed that collects broadcasts and chat. NAMES is the exact colour list
 * that the rejection message and the command suggestions must both match. last() returns a list's
 * final element. colours() keeps only the PlayerColorPayloads sent to a player, in order.
 */
package net.velverex.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.velverex.TestGame;
import net.velverex.client.ClientFeedLog;
import net.velverex.client.ClientPlayerColors;
import net.velverex.client.HolyManualScreen;

class ChatTest {
    /**
     * There are sixteen names, in the order both the error text and the suggestions must follow.
     */
    static final String NAMES = "black, dark_blue, dark_green, dark_aqua, dark_red, dark_purple, gold, gray, dark_gray,"
            + " blue, green, aqua, red, light_purple, yellow, white";

    static Object last(List<?> list) {
        return list.get(list.size() - 1);
    }

    static List<?> colours(ServerPlayer player) {
        return player.payloads.stream().filter(PlayerColorPayload.class::isInstance).toList();
    }

    @Test
    void colorCommandRepliesInTheColourRejectsOthersSuggestsAllAndRefusesTheConsole() throws Exception {
        TestGame game = new TestGame();
        ServerPlayer alex = game.join("ColorAlex", false, true);
        // Mixed case "Dark_Red" is accepted and stored as dark_red.
        assertEquals(1, game.run(alex, "/color Dark_Red"));
        Component reply = (Component) last(alex.messages);
        assertEquals("Your name now shows in dark_red on the Feed page.", reply.getString());
        // Only the reply's first sibling, the colour name, carries the chosen colour.
        assertEquals(ChatFormatting.DARK_RED, reply.getSiblings().get(0).getStyle().getColor());
        // "bold" is a formatting name but not a colour, and "pink" is no name at all. Both return
        // 0 with a red error listing every colour.
        for (String bad : List.of("bold", "pink")) {
            assertEquals(0, game.run(alex, "/color " + bad));
            assertEquals("Not a real color. Try one of: " + NAMES, TestGame.last(alex.messages));
            assertEquals(ChatFormatting.RED, ((Component) last(alex.messages)).getStyle().getColor());
        }
        var dispatcher = game.server.getCommands().getDispatcher();
        CommandSourceStack console = game.server.createCommandSourceStack();
        // Suggestions are requested from the console source, so they are offered even though the
        // console cannot run the command.
        assertEquals(NAMES, String.join(", ", dispatcher.getCompletionSuggestions(dispatcher.parse("color ", console))
                .join().getList().stream().map(s -> s.getText()).toList()));
        // The console is refused with a red message, and only Alex's colour is stored, so neither
        // the rejects nor the console left an entry.
        assertEquals(0, game.server.getCommands().performPrefixedCommand(console, "/color red"));
        assertEquals(ChatFormatting.RED, ((Component) last(game.server.consoleMessages)).getStyle().getColor());
        assertEquals(Map.of(alex.getUUID(), "dark_red"), PlayerColorData.get(game.server.overworld()).all());
    }

    @Test
    void colourChangeReachesEveryClientAndMergesIntoTheLocalCache() {
        TestGame game = new TestGame();
        ServerPlayer alex = game.join("MergeAlex", false, true), bea = game.join("MergeBea", false, false);
        game.run(alex, "/color gold");
        game.run(bea, "/color aqua");
        List<?> both = List.of(new PlayerColorPayload(Map.of(alex.getUUID(), "gold")),
                new PlayerColorPayload(Map.of(bea.getUUID(), "aqua")));
        // Each change sends a payload holding only the changer's entry, and both players receive
        // both payloads in the order the changes were made.
        assertEquals(both, colours(alex));
        assertEquals(both, colours(bea));
        // The client cache merges the single-entry payloads, so both colours resolve afterwards.
        assertEquals(ChatFormatting.GOLD, ClientPlayerColors.get(alex.getUUID()));
        assertEquals(ChatFormatting.AQUA, ClientPlayerColors.get(bea.getUUID()));
    }

    @Test
    void coloursSurviveARestartAndAJoinerGetsTheWholeMapOnlyOnceAnyIsPicked() {
        TestGame game = new TestGame();
        ServerPlayer alex = game.join("SaveAlex", false, false), bea = game.join("SaveBea", false, false);
        // No colour payload is sent on joining while no one has picked a colour.
        assertEquals(List.of(), colours(alex));
        game.run(alex, "/color green");
        game.run(bea, "/color blue");
        game.restart();
        Map<UUID, String> saved = Map.of(alex.getUUID(), "green", bea.getUUID(), "blue");
        assertEquals(saved, PlayerColorData.get(game.server.overworld()).all());
        // After the restart, a new joiner gets one payload holding the whole saved map, not one
        // payload per player.
        assertEquals(List.of(new PlayerColorPayload(saved)), colours(game.join("SaveCy", false, false)));
    }

    @Test
    void broadcastsOutsideTheActionBarReachEveryFeedWithTheirStyle() {
        TestGame game = new TestGame();
        ServerPlayer op = game.join("FeedOp", true, true), bea = game.join("FeedBea", false, false);
        assertEquals(1, game.run(op, "/velverex phase set 2"));
        // The newest feed entry must be the phase announcement, with its gold bold style kept and
        // not marked as a player message.
        ClientFeedLog.Entry entry = ClientFeedLog.getRecent(1).get(0);
        assertEquals("✦ The server has advanced to Phase 2! ✦", entry.text().getString());
        assertEquals(ChatFormatting.GOLD, entry.text().getStyle().getColor());
        assertTrue(entry.text().getStyle().isBold() && !entry.isPlayerMessage());
        // The other player must have received a FeedBroadcastPayload carrying the same text.
        assertTrue(bea.payloads.stream().anyMatch(p -> p instanceof FeedBroadcastPayload f
                && f.text().getString().equals(entry.text().getString())));
        // true sends the message to the action bar, and the feed must not change.
        game.server.getPlayerList().broadcastSystemMessage(Component.literal("overlay"), true);
        assertEquals(entry, ClientFeedLog.getRecent(1).get(0));
    }

    @Test
    void playerChatLandsInTheFeedWithItsSenderAndTheFeedKeepsTheNewestHundred() {
        TestGame game = new TestGame();
        ServerPlayer alex = game.join("ChatAlex", false, true);
        // 101 messages go in, m0 to m100. The feed keeps the newest 100, so m0 is dropped and m1
        // is the oldest.
        for (int i = 0; i <= 100; i++) {
            Minecraft.getInstance().player.connection.sendChat("m" + i);
        }
        List<ClientFeedLog.Entry> all = ClientFeedLog.getRecent(200);
        assertEquals(100, all.size());
        assertEquals("m1", all.get(0).text().getString());
        ClientFeedLog.Entry entry = (ClientFeedLog.Entry) last(all);
        // Each chat entry keeps the sender's UUID and name beside the text.
        assertEquals(List.of("m100", alex.getUUID(), "ChatAlex"), List.of(entry.text().getString(), entry.senderId(), entry.senderName()));
        game.run(alex, "/color gold");
        Minecraft.getInstance().player.connection.sendChat("beans?");
        Minecraft.getInstance().setScreen(new HolyManualScreen(null));
        // The click at (400, 147) must open the page showing the feed, because the text drawn
        // afterwards is checked for the chat line.
        Minecraft.getInstance().screen.mouseClicked(new MouseButtonEvent(400, 54 + 31 * 3, 0), false);
        GuiGraphicsExtractor g = new GuiGraphicsExtractor();
        Minecraft.getInstance().screen.extractRenderState(g, 0, 0, 0);
        Minecraft.getInstance().screen.onClose();
        assertTrue(g.texts().contains("ChatAlex: beans?"));
        // The sender's name is drawn in gold, the colour picked after the earlier messages, with
        // the colour compared by its ChatFormatting ordinal.
        assertTrue(g.drawn.stream().anyMatch(d -> d.what().equals("ChatAlex") && d.color() == ChatFormatting.GOLD.ordinal()));
    }
}
