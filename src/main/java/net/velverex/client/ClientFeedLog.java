package net.velverex.client;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;

/**
 * Client-side rolling feed buffer. Holds the last {@value #MAX_ENTRIES} feed entries received from the
 * server.
 *
 * <p>Entries come from two paths: {@link net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents.Chat}
 * (player chat) and {@link net.velverex.chat.FeedBroadcastPayload} (server broadcasts). Components are
 * stored as received.
 *
 * <p>Client-only — never touched server-side.
 */
public final class ClientFeedLog {
    private static final int MAX_ENTRIES = 100;

    /**
     * One log line. {@code senderId} and {@code senderName} are non-null only for player-chat lines.
     */
    public record Entry(Component text, UUID senderId, String senderName) {
        /** True when this line came from player chat rather than a server broadcast. */
        public boolean isPlayerMessage() {
            // Broadcast lines are added with a null id, so a null senderId marks a non-chat line.
            return senderId != null;
        }
    }

    private static final Deque<Entry> entries = new ArrayDeque<>();

    private ClientFeedLog() {}

    /** Server broadcasts and any other sender-less line. */
    public static void add(Component message) {
        add(message, null, null);
    }

    public static void add(Component text, UUID senderId, String senderName) {
        // Append at the tail and evict from the head so only the newest entries are kept.
        entries.addLast(new Entry(text, senderId, senderName));
        while (entries.size() > MAX_ENTRIES) entries.removeFirst();
    }

    /**
     * The most recent {@code count} lines, oldest-first, taken from a snapshot copy of the buffer.
     */
    public static List<Entry> getRecent(int count) {
        // Copying first detaches the result from the live deque, so later adds never change a list
        // already handed out.
        List<Entry> all = new ArrayList<>(entries);
        // Clamped at 0: with 30 stored, count 10 gives entries 20..29 and count 50 gives all 30. A
        // negative count makes from exceed the size, and subList throws.
        int from = Math.max(0, all.size() - count);
        return all.subList(from, all.size());
    }
}
