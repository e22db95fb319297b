/*
 * Registers a /color command that takes one word and suggests the sixteen color names in
 * lowercase. Running it needs a player source. The word is matched against COLORS ignoring case.
 * An unknown word gets a failure message listing every option; a match goes to
 * ChatColorModule.setColor and is confirmed with the name shown in that color.
 */
package net.velverex.chat;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * The {@code /color <name>} command — lets a player pick their chat-name
 * color. The name goes through {@link ChatColorModule#setColor} which
 * persists + broadcasts.
 */
public final class ColorCommand {

    /** Every selectable chat-name color: the 16 {@link ChatFormatting} colors. */
    static final List<ChatFormatting> COLORS = List.of(
        ChatFormatting.BLACK, ChatFormatting.DARK_BLUE, ChatFormatting.DARK_GREEN,
        ChatFormatting.DARK_AQUA, ChatFormatting.DARK_RED, ChatFormatting.DARK_PURPLE,
        ChatFormatting.GOLD, ChatFormatting.GRAY, ChatFormatting.DARK_GRAY,
        ChatFormatting.BLUE, ChatFormatting.GREEN, ChatFormatting.AQUA,
        ChatFormatting.RED, ChatFormatting.LIGHT_PURPLE, ChatFormatting.YELLOW,
        ChatFormatting.WHITE
    );

    private ColorCommand() {}

    /** Registers {@code /color} on the Brigadier dispatcher. */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The literal and its argument are both named color; the word argument stops at the first
        // space, so only one token is read.
        dispatcher.register(Commands.literal("color")
            .then(Commands.argument("color", StringArgumentType.word())
                .suggests(ColorCommand::suggestColors)
                .executes(ColorCommand::execute)));
    }

    private static CompletableFuture<Suggestions> suggestColors(
            CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        // Suggestions use the lowercase enum names; for example, DARK_RED is suggested as
        // dark_red.
        return SharedSuggestionProvider.suggest(
            COLORS.stream().map(c -> c.name().toLowerCase(Locale.ROOT)), builder);
    }

    private static int execute(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Throws for sources that are not players, such as the console, which ends the command
        // with an error.
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        String name = StringArgumentType.getString(ctx, "color");
        // The match ignores case, so RED, Red and red all resolve to ChatFormatting.RED; an
        // unknown word leaves null.
        ChatFormatting color = COLORS.stream()
            .filter(c -> c.name().equalsIgnoreCase(name))
            .findFirst().orElse(null);
        if (color == null) {
            ctx.getSource().sendFailure(Component.literal(
                "Not a real color. Try one of: " + String.join(", ", COLORS.stream().map(c -> c.name().toLowerCase(Locale.ROOT)).toList())));
            // Returning 0 marks the command as failed, with nothing stored or sent.
            return 0;
        }
        ChatColorModule.setColor(player, color);
        // The final false keeps this confirmation from being broadcast to operators.
        ctx.getSource().sendSuccess(
            () -> Component.literal("Your name now shows in ")
                .append(Component.literal(color.name().toLowerCase(Locale.ROOT)).withStyle(color))
                .append(" on the Feed page."),
            false);
        return 1;
    }
}
