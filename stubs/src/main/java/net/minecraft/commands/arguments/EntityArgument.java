// Stand-in for Minecraft's EntityArgument: a player named by an unquoted word.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    public static EntityArgument player() {
        return new EntityArgument();
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        // Reads only a plain name, while the game also accepts selectors such as @p and UUIDs.
        String name = reader.readUnquotedString();
        if (name.isEmpty()) {
            throw new CommandSyntaxException("Expected a player name");
        }
        return new Selector(name);
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        String playerName = ctx.getArgument(name, Selector.class).name();
        ServerPlayer player = ctx.getSource().getServer().getPlayerList().getPlayerByName(playerName);
        if (player == null) {
            throw new CommandSyntaxException("No player was found");
        }
        return player;
    }

    public record Selector(String name) {
    }
}
