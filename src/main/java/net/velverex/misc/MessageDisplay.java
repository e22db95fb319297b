package net.velverex.misc;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Shows an action-bar message over the hotbar and re-sends it periodically
 * until it times out. A {@link #showSticky} message stays up as long as it
 * keeps being re-reported within {@link #DISPLAY_TICKS}.
 */
public final class MessageDisplay {
    // How long after the last report the displayed message keeps counting
    // down before disappearing on its own.
    private static final int DISPLAY_TICKS = 100;

    // Ticks between re-sends of an active message.
    private static final int RESEND_INTERVAL_TICKS = 20;

    /**
     * Keyed by UUID, so a player holds at most one message at a time, and a newer showOnce
     * overwrites it.
     */
    private static final Map<UUID, Active> ACTIVE = new ConcurrentHashMap<>();

    private MessageDisplay() {
        // static utility
    }

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(MessageDisplay::tick);
    }

    /**
     * With 100 display ticks and a 20-tick interval, a message sent at tick 0 is re-sent at ticks
     * 20, 40, 60 and 80. At tick 100 it is removed before it can be re-sent.
     */
    private static void tick(MinecraftServer server) {
        ACTIVE.entrySet().removeIf(entry -> {
            Active active = entry.getValue();
            active.ticksLeft--;
            active.ticksSinceSend++;

            // The countdown is checked before the resend, so an expiring entry never sends one
            // last time.
            if (active.ticksLeft <= 0) {
                return true;
            }

            if (active.ticksSinceSend >= RESEND_INTERVAL_TICKS) {
                active.ticksSinceSend = 0;
                ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
                // A player who logged off is skipped but keeps their entry until it expires.
                if (player != null) {
                    player.sendSystemMessage(active.message, true);
                }
            }
            return false;
        });
    }

    /**
     * Shows (or refreshes) this player's sticky message, sending it
     * immediately if one wasn't already active — re-reporting within
     * {@link #DISPLAY_TICKS} keeps the same message alive and only resets
     * its countdown.
     */
    public static void showSticky(ServerPlayer player, Supplier<Component> messageSupplier) {
        UUID id = player.getUUID();
        Active active = ACTIVE.get(id);

        // The supplier runs only when nothing is active, so a message rolled once stays the same
        // while reports keep coming.
        if (active == null) {
            Component message = messageSupplier.get();
            player.sendSystemMessage(message, true);
            ACTIVE.put(id, new Active(message, DISPLAY_TICKS));
        } else {
            // Refreshing keeps whatever message is active, even one set by showOnce.
            active.ticksLeft = DISPLAY_TICKS;
        }
    }

    /**
     * Sends {@code message} immediately, replacing any active message, and
     * keeps re-sending it for {@link #DISPLAY_TICKS}.
     */
    public static void showOnce(ServerPlayer player, Component message) {
        player.sendSystemMessage(message, true);
        ACTIVE.put(player.getUUID(), new Active(message, DISPLAY_TICKS));
    }

    /**
     * A message currently being displayed. It has already been sent once on
     * creation, so {@link #ticksSinceSend} starts at 0.
     */
    private static final class Active {
        private final Component message;
        private int ticksLeft;
        private int ticksSinceSend;

        private Active(Component message, int ticksLeft) {
            this.message = message;
            this.ticksLeft = ticksLeft;
            this.ticksSinceSend = 0;
        }
    }
}
