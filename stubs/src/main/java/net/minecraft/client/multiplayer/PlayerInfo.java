// Stand-in for Minecraft's PlayerInfo: a listed player and a skin path.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.Identifier;

public record PlayerInfo(GameProfile getProfile) {
    public Skin getSkin() {
        return new Skin(new Texture(Identifier.withDefaultNamespace("entity/player/wide/steve")));
    }

    public record Skin(Texture body) {
    }

    public record Texture(Identifier texturePath) {
    }
}
