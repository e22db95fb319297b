// Stand-in for Minecraft's SkullBlockEntity: a player head holding its owner's profile.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The owner profile is neither saved nor loaded, unlike the game; it comes only from an item's
 * profile component.
 */
public class SkullBlockEntity extends BlockEntity {
    private ResolvableProfile owner;

    public SkullBlockEntity(BlockPos pos) {
        super(pos);
    }

    public ResolvableProfile getOwnerProfile() {
        return owner;
    }

    @Override
    public void applyComponentsFromItemStack(ItemStack stack) {
        owner = stack.get(DataComponents.PROFILE);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
    }

    @Override
    protected void loadAdditional(ValueInput input) {
    }
}
