// Stand-in for Fabric's ClientReceiveMessageEvents.
package net.fabricmc.fabric.api.client.message.v1;

import java.time.Instant;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.PlayerChatMessage;

public final class ClientReceiveMessageEvents {
    public static final Event<Chat> CHAT = new Event<>(l -> (m, s, p, b, t) -> l.forEach(c -> c.onReceiveChatMessage(m, s, p, b, t)));

    private ClientReceiveMessageEvents() {}

    public interface Chat {
        void onReceiveChatMessage(Component message, PlayerChatMessage signedMessage, GameProfile sender, ChatType.Bound params, Instant receptionTimestamp);
    }
}
