/*
 * Adds a shrine flag to every skull block entity. The flag is reachable through the ShrineMarker
 * interface and saved with the block entity under the key velverex_shrine, so it persists across
 * saves and reloads.
 */
package net.velverex.mixin;

import net.velverex.revival.ShrineMarker;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SkullBlockEntity.class)
public abstract class SkullBlockEntityShrineMixin implements ShrineMarker {
	/**
	 * Unique keeps this added field from clashing with any field of the same name in the target
	 * class.
	 */
	@Unique
	private boolean velverex$shrine;

	@Override
	public boolean velverex$isShrine() {
		return this.velverex$shrine;
	}

	@Override
	public void velverex$setShrine(boolean shrine) {
		this.velverex$shrine = shrine;
	}

	@Inject(method = "saveAdditional", at = @At("TAIL"))
	private void velverex$save(ValueOutput output, CallbackInfo ci) {
		output.putBoolean("velverex_shrine", this.velverex$shrine);
	}

	@Inject(method = "loadAdditional", at = @At("TAIL"))
	private void velverex$load(ValueInput input, CallbackInfo ci) {
		// Heads saved without the key load as not a shrine, because the default is false.
		this.velverex$shrine = input.getBooleanOr("velverex_shrine", false);
	}
}
