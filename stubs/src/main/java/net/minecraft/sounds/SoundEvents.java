// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent GENERIC_DRINK = of("entity.generic.drink");
    public static final SoundEvent DYE_USE = of("item.dye.use");
    public static final SoundEvent CHICKEN_EGG = of("entity.chicken.egg");
    public static final SoundEvent TOTEM_USE = of("item.totem.use");

    private SoundEvents() {}

    private static SoundEvent of(String path) {
        // Not registered, unlike the game's sounds, which enter the sound registry.
        return new SoundEvent(Identifier.withDefaultNamespace(path));
    }
}
