// Stand-in for Minecraft's Commands: builds the command tree (firing Fabric's registration callback) and runs commands.
package net.minecraft.commands;

import java.util.function.Predicate;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionCheck;

public class Commands {
    public static final PermissionCheck LEVEL_GAMEMASTERS = new PermissionCheck(2);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(CommandSelection selection, CommandBuildContext context) {
        // Only the Fabric callback runs, so no vanilla commands exist here, unlike the game, which
        // registers all of them.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, context, selection);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public static Predicate<CommandSourceStack> hasPermission(PermissionCheck check) {
        return source -> check.check(source.permissions());
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs a typed command (leading "/" optional); a syntax error is reported to the source and gives 0. */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }

    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }
}
