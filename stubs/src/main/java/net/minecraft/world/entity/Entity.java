// Stand-in for Minecraft's Entity: position, box, passengers, name and flags; no physics.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private Level level;
    protected final SynchedEntityData entityData;
    protected final RandomSource random = RandomSource.create();
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    private boolean noGravity;
    private boolean invisible;
    private boolean invulnerable;
    private boolean silent;
    private Component customName;
    private boolean customNameVisible;
    private final List<Entity> passengers = new ArrayList<>();
    private Block portalBlock;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void snapTo(double x, double y, double z, float yaw, float pitch) {
        // Ignores yaw and pitch, which the game's snapTo also sets.
        setPos(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public AABB getBoundingBox() {
        // Built each call from the type's fixed size, so pose and baby scale are ignored, unlike
        // the game's stored box.
        double half = type.width() / 2;
        return new AABB(x - half, y, z - half, x + half, y + type.height(), z + half);
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        setDeltaMovement(new Vec3(dx, dy, dz));
    }

    public void discard() {
        // Only sets the flag, with no removal reason or call to the level, unlike the game.
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    public Component getName() {
        return customName != null ? customName : Component.translatable(type.getDescriptionId());
    }

    public String getScoreboardName() {
        return uuid.toString();
    }

    public boolean startRiding(Entity vehicle) {
        // Only adds the rider to the vehicle's list, with no checks and no vehicle kept on the
        // rider, unlike the game.
        vehicle.passengers.add(this);
        return true;
    }

    public List<Entity> getIndirectPassengers() {
        List<Entity> all = new ArrayList<>();
        for (Entity passenger : passengers) {
            all.add(passenger);
            all.addAll(passenger.getIndirectPassengers());
        }
        return all;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Where the game runs a portal's own handling: the entity notes the portal it stands in. */
    public void setAsInsidePortal(Block portal, BlockPos pos) {
        this.portalBlock = portal;
    }

    public Block getPortalBlock() {
        return portalBlock;
    }

    /** One game tick: the block the entity stands in acts on it. */
    public void tick() {
        BlockPos pos = blockPosition();
        level.getBlockState(pos).entityInside(level, pos, this, InsideBlockEffectApplier.NOOP, false);
    }
}
