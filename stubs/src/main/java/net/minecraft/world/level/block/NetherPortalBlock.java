// Stand-in for Minecraft's NetherPortalBlock: an entity inside it is marked as standing in this portal.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class NetherPortalBlock extends Block {
    public NetherPortalBlock() {
        super(false, false, -1);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier applier, boolean mock) {
        entity.setAsInsidePortal(this, pos);
    }
}
