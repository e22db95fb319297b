// Stand-in for Fabric's BiomeSelectionContext: a biome and whether the overworld holds it.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.resources.Identifier;

public record BiomeSelectionContext(Identifier biome, boolean overworld) {
}
