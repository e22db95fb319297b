// Stand-in for Minecraft's InsideBlockEffectApplier.
package net.minecraft.world.entity;

public interface InsideBlockEffectApplier {
    InsideBlockEffectApplier NOOP = new InsideBlockEffectApplier() {};
}
