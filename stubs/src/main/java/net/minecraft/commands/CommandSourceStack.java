// Stand-in for Minecraft's CommandSourceStack: who runs a command and where its feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final PermissionSet permissions;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, PermissionSet permissions) {
        this.server = server;
        this.player = player;
        this.permissions = permissions;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // The broadcast flag is ignored here, while in the game a true flag also sends the message
        // to operators.
        send(message.get());
    }

    public void sendFailure(Component message) {
        send(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    private void send(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        } else {
            server.consoleMessages.add(message);
        }
    }
}
