// Stand-in for Fabric's UseEntityCallback: the first result other than PASS wins.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public interface UseEntityCallback {
    Event<UseEntityCallback> EVENT = new Event<>(l -> (player, level, hand, entity, hit) -> l.stream()
        .map(c -> c.interact(player, level, hand, entity, hit)).filter(r -> r != InteractionResult.PASS)
        .findFirst().orElse(InteractionResult.PASS));

    InteractionResult interact(Player player, Level level, InteractionHand hand, Entity entity, EntityHitResult hitResult);
}
