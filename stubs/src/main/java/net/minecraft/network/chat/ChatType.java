// Stand-in for Minecraft's ChatType: a chat line's decoration.
package net.minecraft.network.chat;

public final class ChatType {
    private ChatType() {}

    public record Bound(Component name) {
    }
}
