/*
 * Builds the /velverex heart command tree, with extract and floor subcommands that each take one
 * player. executeExtract removes a heart through HeartUtil and reports a failure when none can be
 * taken. executeFloor sets the floor unconditionally. Handlers return 1 on success and 0 on
 * failure.
 */
package net.velverex.admin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Admin-only death-system overrides, all under {@code /velverex heart}:
 *
 *  - {@code extract <player>}   remove one heart
 *  - {@code floor   <player>}   drop straight to the 1-heart floor
 *
 * Requires the gamemasters permission level.
 */
public final class HeartCommand {
    private HeartCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits on the heart node, so both subcommands inherit it.
        dispatcher.register(
            Commands.literal("velverex").then(
                Commands.literal("heart")
                    .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                    .then(Commands.literal("extract").then(
                        Commands.argument("player", EntityArgument.player())
                            .executes(HeartCommand::executeExtract)
                    ))
                    .then(Commands.literal("floor").then(
                        Commands.argument("player", EntityArgument.player())
                            .executes(HeartCommand::executeFloor)
                    ))
            )
        );
    }

    private static int executeExtract(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
        // removeHeart returns false when the player is already at the floor, or has no max health
        // attribute.
        if (!HeartUtil.removeHeart(target)) {
            // heartsFor(2.0) gives 1.0, and the int cast prints it as "1".
            ctx.getSource().sendFailure(Component.literal(target.getName().getString()
                + " is already at the minimum of " + (int) HeartUtil.heartsFor(HeartUtil.MIN_MAX_HEALTH) + " heart(s)."));
            return 0;
        }
        // This value is read after the removal and includes attribute modifiers. Base 20 becomes
        // 18, which prints as "9.0 hearts".
        double hearts = HeartUtil.heartsFor(target.getAttributeValue(Attributes.MAX_HEALTH));
        // The true flag also broadcasts the message to other operators.
        ctx.getSource().sendSuccess(
            () -> Component.literal(target.getName().getString() + " had a heart extracted ("
                + hearts + " hearts remaining)."),
            true
        );
        return 1;
    }

    private static int executeFloor(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // getPlayer throws CommandSyntaxException when no single player matches, and Brigadier
        // reports that to the sender.
        ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
        // Straight to the floor — the next death opens a revival shrine.
        HeartUtil.setToFloor(target);
        // Success is reported every time, because setToFloor returns nothing to check.
        ctx.getSource().sendSuccess(
            () -> Component.literal(target.getName().getString() + " is at the floor now - "
                + "their next death starts a revival shrine."),
            true
        );
        return 1;
    }
}
