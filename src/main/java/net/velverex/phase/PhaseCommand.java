/*
 * Registers the /velverex phase subcommands set, get, skip and forever, which all act on the
 * server's PhaseStateManager. set and forever go through setPhase, which fires the change
 * listeners and restarts the countdown. skip only shortens the remaining time and leaves the
 * actual transition to the per-second auto-advance, while get only reads. Handlers return 1 when
 * they acted or reported, and 0 when they refused or had nothing to change.
 */
package net.velverex.phase;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * The {@code /velverex} admin command tree.
 * <p>
 * The {@code phase} literal requires op level {@link Commands#LEVEL_GAMEMASTERS}.
 */
public final class PhaseCommand {
    // Seconds left in the current phase after the 'skip' command
    private static final long SKIP_SECONDS_REMAINING = 3;

    private PhaseCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The argument range 1-4 keeps set from choosing FOREVER (number 5), so byNumber in
        // executeSet never gets an unknown number.
        dispatcher.register(Commands.literal("velverex")
                .then(Commands.literal("phase")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.literal("set")
                                .then(Commands.argument("phase", IntegerArgumentType.integer(1, 4))
                                        .executes(PhaseCommand::executeSet)))
                        .then(Commands.literal("get").executes(PhaseCommand::executeGet))
                        .then(Commands.literal("skip").executes(PhaseCommand::executeSkip))
                        .then(Commands.literal("forever").executes(PhaseCommand::executeForever))));
    }

    private static int executeSet(CommandContext<CommandSourceStack> ctx) {
        int number = IntegerArgumentType.getInteger(ctx, "phase");
        Phase newPhase = Phase.byNumber(number);

        PhaseStateManager state = PhaseStateManager.get(ctx.getSource().getServer());
        Phase oldPhase = state.getPhase();
        // Checked here so the sender gets a reply and a 0 result, because setPhase would just
        // return without saying anything.
        if (oldPhase == newPhase) {
            ctx.getSource().sendSuccess(() -> Component.literal("The server is already in " + newPhase.getDisplayName() + "."), false);
            return 0;
        }

        // setPhase fires the listeners (world border, broadcast) and restarts the countdown.
        state.setPhase(ctx.getSource().getServer(), newPhase);

        // Passing true also shows the change to other operators, while the unchanged-phase reply
        // above stays private.
        ctx.getSource().sendSuccess(() ->
                Component.literal("Phase changed: " + oldPhase.getDisplayName() + " -> " + newPhase.getDisplayName()), true);
        return 1;
    }

    private static int executeGet(CommandContext<CommandSourceStack> ctx) {
        Phase phase = PhaseStateManager.get(ctx.getSource().getServer()).getPhase();
        ctx.getSource().sendSuccess(() ->
                Component.literal("Current phase: " + phase.getDisplayName()), false);
        return 1;
    }

    private static int executeSkip(CommandContext<CommandSourceStack> ctx) {
        PhaseStateManager state = PhaseStateManager.get(ctx.getSource().getServer());
        // Only PHASE_4 is refused. Skipping in FOREVER brings the next border growth closer
        // instead of changing the phase.
        if (state.getPhase() == Phase.PHASE_4) {
            ctx.getSource().sendFailure(Component.literal("Phase 4 has no countdown to skip."));
            return 0;
        }

        // Shortens the countdown instead of advancing directly, so the regular auto-advance does the transition.
        state.skipToPhaseEnd(SKIP_SECONDS_REMAINING);
        // The wording follows what the auto-advance will do. In PHASE_2 it reads "Phase 2 will end
        // in 3 seconds.", and in FOREVER it reads "Forever Mode will grow the border in 3
        // seconds."
        String action = state.getPhase() == Phase.FOREVER ? "grow the border" : "end";
        ctx.getSource().sendSuccess(() ->
                Component.literal(state.getPhase().getDisplayName() + " will " + action + " in " + SKIP_SECONDS_REMAINING + " seconds."), true);
        return 1;
    }

    private static int executeForever(CommandContext<CommandSourceStack> ctx) {
        PhaseStateManager state = PhaseStateManager.get(ctx.getSource().getServer());
        Phase oldPhase = state.getPhase();
        // Unlike set, this reaches FOREVER from any phase, including phases 1 to 3, and not only
        // from Phase 4.
        if (oldPhase == Phase.FOREVER) {
            ctx.getSource().sendSuccess(() -> Component.literal("The server is already in Forever Mode."), false);
            return 0;
        }

        // Same handling as 'phase set'; the countdown restarts as the border growth interval
        state.setPhase(ctx.getSource().getServer(), Phase.FOREVER);

        ctx.getSource().sendSuccess(() ->
                Component.literal("Phase changed: " + oldPhase.getDisplayName() + " -> Forever Mode"), true);
        return 1;
    }
}
