package net.velverex.admin;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.velverex.revival.RevivalShrineModule;
import net.minecraft.server.level.ServerPlayer;

public final class AdminModule {
    private AdminModule() {}

    public static void init() {
        // Hooks /velverex heart in every time the command tree is built.
        CommandRegistrationCallback.EVENT.register(
            (dispatcher, registryAccess, environment) -> HeartCommand.register(dispatcher)
        );

        // Runs after a player has died. The head drops on every death, before the heart check,
        // whether or not a shrine follows.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof ServerPlayer player) {
                RevivalShrineModule.dropOwnHead(player);
                // Every death costs a heart; a death with no heart left to lose
                // (already at the floor) starts a revival shrine instead.
                if (!HeartUtil.removeHeart(player)) {
                    RevivalShrineModule.onDeathAtFloor(player, source);
                }
            }
        });
    }
}
