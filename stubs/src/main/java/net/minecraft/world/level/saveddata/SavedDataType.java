// Stand-in for Minecraft's SavedDataType: an id, a constructor and a codec.
package net.minecraft.world.level.saveddata;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;

public record SavedDataType<T extends SavedData>(Identifier id, Supplier<T> constructor, Codec<T> codec, Object dataFixType) {
}
