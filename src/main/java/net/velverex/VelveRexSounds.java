/*
 * Registers three sound events in static fields under velverex:<name>. Each uses a variable range,
 * and init() only forces class loading.
 */
package net.velverex;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public final class VelveRexSounds {
    public static final SoundEvent PHASE_ADVANCE = register("phase_advance");
    public static final SoundEvent REWARD_RECEIVED = register("reward_received");
    public static final SoundEvent GOAL_PROGRESS = register("goal_progress");

    private VelveRexSounds() {}

    /**
     * The same identifier serves as both the registry key and the event's sound id.
     */
    private static SoundEvent register(String path) {
        Identifier id = VelveRexConstants.id(path);
        return Registry.register(
            BuiltInRegistries.SOUND_EVENT,
            id,
            SoundEvent.createVariableRangeEvent(id)
        );
    }

    public static void init() {}
}
