// Stand-in for Minecraft's ResolvableProfile: a resolved game profile.
package net.minecraft.world.item.component;

import com.mojang.authlib.GameProfile;

public record ResolvableProfile(GameProfile profile) {
    public static ResolvableProfile createResolved(GameProfile profile) {
        return new ResolvableProfile(profile);
    }
}
