/*
 * Registers the job command and, on each player join, re-applies that player's stored job so the
 * team prefix is restored.
 */
package net.velverex.jobs;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

public final class JobsModule {

    private JobsModule() {
    }

    public static void init() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                JobCommand.register(dispatcher));

        // Reapply the stored job (and its tag) every time a player joins.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            String job = JobManager.get(server).getJob(handler.getPlayer().getUUID());
            // Players with no stored job are skipped, so their team is left unchanged.
            if (job != null) {
                JobDisplay.apply(handler.getPlayer(), job);
            }
        });
    }
}
