package net.velverex.jobs;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import net.velverex.misc.VelveRexAdvancements;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code /velverex job assign <job>} for players, plus an admin override
 * {@code /velverex job assign <player> <job>} for GMs. The job argument is
 * autocompleted from {@link Job#values()} but accepts any free-form string —
 * a custom title outside the preset set is allowed.
 */
public final class JobCommand {

    private JobCommand() {
    }

    /**
     * Brigadier takes the first branch registered that parses the whole input, so the greedy job
     * branch also receives an op's "assign Steve Farmer"; {@link #executeAssignSelf} hands it to the
     * named online player. Without permission, "assign Steve Farmer" is the single job name "Steve Farmer".
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("velverex")
                .then(Commands.literal("job")
                        .then(Commands.literal("assign")
                                // Self-assign: /velverex job assign <job>
                                .then(Commands.argument("job", StringArgumentType.greedyString())
                                        .suggests(JobCommand::suggestJobs)
                                        .executes(JobCommand::executeAssignSelf))
                                // Admin override: /velverex job assign <player> <job>
                                .then(Commands.argument("player", EntityArgument.player())
                                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                                        .then(Commands.argument("job", StringArgumentType.greedyString())
                                                .suggests(JobCommand::suggestJobs)
                                                .executes(JobCommand::executeAssignOther))))));
    }

    private static CompletableFuture<Suggestions> suggestJobs(
            CommandContext<CommandSourceStack> ctx,
            SuggestionsBuilder builder) {
        return SharedSuggestionProvider.suggest(
                Arrays.stream(Job.values()).map(Job::getDisplayName),
                builder);
    }

    private static int executeAssignSelf(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        String job = StringArgumentType.getString(ctx, "job");
        String[] words = job.trim().split(" ", 2);
        ServerPlayer named = ctx.getSource().getServer().getPlayerList().getPlayerByName(words[0]);
        if (words.length == 2 && named != null && Commands.hasPermission(Commands.LEVEL_GAMEMASTERS).test(ctx.getSource())) {
            return assign(ctx, named, words[1]);
        }
        // This throws when the command comes from the console or a command block, since the source
        // has no player.
        ServerPlayer target = ctx.getSource().getPlayerOrException();
        return assign(ctx, target, job);
    }

    private static int executeAssignOther(CommandContext<CommandSourceStack> ctx)
            throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
        return assign(ctx, target, StringArgumentType.getString(ctx, "job"));
    }

    private static int assign(CommandContext<CommandSourceStack> ctx, ServerPlayer target, String jobName) {
        // Trimming lets " farmer " match a preset. Input that is only whitespace is rejected
        // below.
        String trimmed = jobName.trim();
        if (trimmed.isEmpty()) {
            ctx.getSource().sendFailure(Component.literal("A job needs an actual name."));
            return 0;
        }

        // Preset jobs are stored under the enum's canonical display name.
        Job preset = Job.byName(trimmed);
        // A preset is stored in its canonical case, so "farmer" becomes "Farmer". Custom titles
        // keep the caller's case.
        String displayName = preset != null ? preset.getDisplayName() : trimmed;

        // This replaces any earlier job of the target.
        JobManager.get(ctx.getSource().getServer()).assign(target.getUUID(), displayName);
        JobDisplay.apply(target, displayName);

        // The advancement is granted on every assignment, reassignments included.
        VelveRexAdvancements.grant(target, VelveRexAdvancements.EMPLOYED);

        // The true flag also sends the message to other operators.
        ctx.getSource().sendSuccess(() -> Component.literal(target.getName().getString() + " is now assigned as [" + displayName + "]"), true);
        // Returns 1 on success and 0 when the name is rejected.
        return 1;
    }
}
