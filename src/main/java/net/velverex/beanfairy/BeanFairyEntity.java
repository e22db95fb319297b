/*
 * Defines a flying, tameable mob whose dye color lives in synced entity data, set to -1 when the
 * fairy is undyed. mobInteract checks player clicks in a fixed order: reclaiming a carried item,
 * dyeing, coal-block feeding for a bean, then taming food, and finally the parent behavior. On the
 * server, aiStep has a tamed fairy scan for items every ten game ticks. Grabbing an item puts a
 * copy in its main hand and makes it sit, which freezes it until its owner interacts to take the
 * item back. Breeding and death grant advancements to the player responsible.
 */
package net.velverex.beanfairy;

import net.velverex.VelveRexEntities;
import net.velverex.VelveRexItems;
import net.velverex.misc.VelveRexAdvancements;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The bean fairy — a flying, tameable animal that follows its owner, picks
 * up nearby items while tamed, and drops a bean when fed a coal block.
 * Its color is set by using a dye on it (see {@link #mobInteract}).
 */
public class BeanFairyEntity extends TamableAnimal {

    /**
     * Synced entity data, so getColor gives the same answer on client and server; it holds a
     * DyeColor id, or NO_COLOR when undyed.
     */
    private static final EntityDataAccessor<Integer> DATA_COLOR_ID =
        SynchedEntityData.defineId(BeanFairyEntity.class, EntityDataSerializers.INT);
    /**
     * Sentinel outside the DyeColor id range 0 to 15, so it cannot clash with a real color;
     * getColor maps it to null.
     */
    private static final int NO_COLOR = -1;

    /** How often (ticks) to scan for items within {@link #PICKUP_RANGE}. */
    private static final int PICKUP_CHECK_INTERVAL_TICKS = 10;
    /** Pickup detection range in blocks. */
    private static final double PICKUP_RANGE = 1.5;

    /** Chance to tame per successful feeding (1-in-N). */
    private static final int TAME_CHANCE_DENOMINATOR = 3;

    // ── Construction ─────────────────────────────────────────────────────

    public BeanFairyEntity(EntityType<? extends BeanFairyEntity> type, Level level) {
        super(type, level);
        // Flying move control with a maximum turn of 20 and hovering enabled; together with no
        // gravity this keeps the mob airborne.
        this.moveControl = new FlyingMoveControl(this, 20, true);
        this.setNoGravity(true);
        // Rendered nametag = the entity type's translation key.
        this.setCustomName(Component.translatable(this.getType().getDescriptionId()));
        this.setCustomNameVisible(true);

        // Wandering runs on both sides; combat, breeding and following only on the server.
        this.goalSelector.addGoal(3, new WaterAvoidingRandomFlyingGoal(this, 1.0));
        // Lower priority numbers take precedence when goals compete, so attacking (0) beats
        // breeding (1), following the owner (2), wandering (3) and following a parent (4).
        if (!level.isClientSide()) {
            this.goalSelector.addGoal(0, new MeleeAttackGoal(this, 1.2, true));
            this.goalSelector.addGoal(1, new BreedGoal(this, 1.0));
            // The fairy starts following when its owner is more than 10 blocks away and stops once
            // within 2 blocks.
            this.goalSelector.addGoal(2, new FollowOwnerGoal(this, 1.0, 10.0f, 2.0f));
            this.goalSelector.addGoal(4, new FollowParentGoal(this, 1.1));
            this.targetSelector.addGoal(0, new OwnerHurtByTargetGoal(this));
        }
    }

    /**
     * Attribute set for this entity type: 6 health (three hearts), 3 attack damage and a 24-block
     * follow range on top of the base animal attributes.
     */
    public static AttributeSupplier.Builder createBeanFairyAttributes() {
        return Animal.createAnimalAttributes()
            .add(Attributes.MAX_HEALTH, 6.0)
            // Flying speed applies only when airborne; ground speed is slow
            // but irrelevant for ordinary flight.
            .add(Attributes.FLYING_SPEED, 0.6)
            .add(Attributes.MOVEMENT_SPEED, 0.1)
            .add(Attributes.FOLLOW_RANGE, 24.0)
            .add(Attributes.ATTACK_DAMAGE, 3.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Every fairy starts undyed, so getColor returns null until a dye is used on it.
        builder.define(DATA_COLOR_ID, NO_COLOR);
    }

    // ── Color ────────────────────────────────────────────────────────────

    public DyeColor getColor() {
        int id = entityData.get(DATA_COLOR_ID);
        // Example: a stored 14 returns DyeColor.byId(14), while -1 returns null, so callers must
        // handle null.
        return id == NO_COLOR ? null : DyeColor.byId(id);
    }

    private void setColor(DyeColor color) {
        // Passing null clears the color back to NO_COLOR.
        entityData.set(DATA_COLOR_ID, color == null ? NO_COLOR : color.getId());
    }

    // ── Food / breeding ──────────────────────────────────────────────────

    @Override
    public boolean isFood(ItemStack itemStack) {
        // Leather is the only breeding food; coal counts for taming only, through isTamingFood.
        return itemStack.getItem() == Items.LEATHER;
    }

    private static boolean isTamingFood(ItemStack itemStack) {
        // Taming accepts either leather or coal, a wider set than isFood.
        return itemStack.getItem() == Items.LEATHER || itemStack.getItem() == Items.COAL;
    }

    @Override
    public BeanFairyEntity getBreedOffspring(ServerLevel level, AgeableMob partner) {
        // The offspring is a fresh fairy, so it starts undyed; no color is copied from either
        // parent.
        return VelveRexEntities.BEAN_FAIRY.create(level, EntitySpawnReason.BREEDING);
    }

    /**
     * "Bean family" advancement goes to the player whose feeding caused the
     * breeding, falling back to the partner's love cause.
     */
    @Override
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        super.spawnChildFromBreeding(level, partner);
        ServerPlayer loveCause = this.getLoveCause();
        if (loveCause == null && partner instanceof BeanFairyEntity partnerFairy) {
            loveCause = partnerFairy.getLoveCause();
        }
        if (loveCause != null) {
            VelveRexAdvancements.grant(loveCause, VelveRexAdvancements.BEAN_FAMILY);
        }
    }

    // ── Interaction ──────────────────────────────────────────────────────

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);

        // Sitting with a picked-up item — only the owner can take it back.
        if (isOrderedToSit() && !getItemBySlot(EquipmentSlot.MAINHAND).isEmpty()) {
            // Non-owners get PASS, so their click is not consumed here.
            if (!isOwnedBy(player)) {
                return InteractionResult.PASS;
            }
            // Only the server moves the item; the client still returns SUCCESS so the click counts
            // as handled.
            if (!level().isClientSide()) {
                releaseHeldItem(player);
            }
            return InteractionResult.SUCCESS;
        }

        // Any item with a dye component dyes the fairy whatever its tame state or owner, and this
        // check runs before coal and taming.
        DyeColor dyeColor = held.get(DataComponents.DYE);
        if (dyeColor != null) {
            if (!level().isClientSide()) {
                setColor(dyeColor);
                held.shrink(1);
                level().playSound(null, this, SoundEvents.DYE_USE, SoundSource.NEUTRAL, 1.0f, 1.0f);
            }
            return InteractionResult.SUCCESS;
        }

        // Each coal block gives exactly one bean; an untamed fairy skips this branch, and a coal
        // block is not taming food, so the click falls through to the parent.
        if (isTame() && held.getItem() == Items.COAL_BLOCK) {
            if (!level().isClientSide()) {
                held.shrink(1);
                dropBean();
                level().playSound(null, this, SoundEvents.CHICKEN_EGG, SoundSource.NEUTRAL, 1.0f, 1.2f);
            }
            return InteractionResult.SUCCESS;
        }

        // Babies and tamed fairies skip this branch; the food is fed before the taming roll,
        // whatever the outcome.
        if (!isTame() && !isBaby() && isTamingFood(held)) {
            if (!level().isClientSide()) {
                this.feed(player, hand, held, 2.0f, 2.0f);
                // nextInt(3) yields 0, 1 or 2, and only 0 tames, so on average one feeding in
                // three succeeds.
                if (random.nextInt(TAME_CHANCE_DENOMINATOR) == 0) {
                    tame(player);
                    level().broadcastEntityEvent(this, (byte) 7); // taming succeeded (hearts)
                } else {
                    level().broadcastEntityEvent(this, (byte) 6); // taming failed (smoke)
                }
            }
            return InteractionResult.SUCCESS;
        }

        return super.mobInteract(player, hand);
    }

    /**
     * Clears the sitting order even when nothing was held, so the fairy moves again and can pick
     * up another item.
     */
    private void releaseHeldItem(Player owner) {
        ItemStack held = getItemBySlot(EquipmentSlot.MAINHAND);
        if (!held.isEmpty() && level() instanceof ServerLevel server) {
            // Drops a copy 0.2 blocks up at the owner, who picks it up, before the slot is cleared,
            // so the stack is neither lost nor duplicated.
            ItemEntity dropped = new ItemEntity(server, owner.getX(), owner.getY() + 0.2, owner.getZ(), held.copy());
            server.addFreshEntity(dropped);
            setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        }
        setOrderedToSit(false);
    }

    /**
     * Called on the server from aiStep once every PICKUP_CHECK_INTERVAL_TICKS for tamed fairies.
     */
    private void tryPickUpNearbyItem() {
        // Sitting or an occupied hand blocks pickup, so the fairy carries at most one stack at a
        // time.
        if (isOrderedToSit() || !getItemBySlot(EquipmentSlot.MAINHAND).isEmpty()) {
            return;
        }
        if (!(level() instanceof ServerLevel server)) {
            return;
        }
        // inflate grows the box by 1.5 blocks on every side, so the search reaches 1.5 blocks
        // beyond the fairy's own hitbox.
        AABB box = getBoundingBox().inflate(PICKUP_RANGE);
        var nearby = server.getEntities(EntityTypes.ITEM, box, Entity::isAlive);
        if (nearby.isEmpty()) {
            return;
        }
        // Takes the first live item returned; which one that is depends on the level's entity
        // lookup order.
        ItemEntity item = nearby.get(0);
        setItemSlot(EquipmentSlot.MAINHAND, item.getItem().copy());
        // The carried stack always drops if the fairy dies.
        setGuaranteedDrop(EquipmentSlot.MAINHAND);
        item.discard();
        // Sitting afterwards freezes the fairy in aiStep and sends the owner's next click to
        // releaseHeldItem.
        setOrderedToSit(true);
    }

    // ── Movement / navigation ────────────────────────────────────────────

    @Override
    protected PathNavigation createNavigation(Level level) {
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
        navigation.setCanOpenDoors(false);
        navigation.setCanFloat(true);
        return navigation;
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        // Never despawns because of distance, whether wild or tamed.
        return false;
    }

    @Override
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        // No fall damage — fairies are flying creatures.
    }

    @Override
    public boolean isNoGravity() {
        // Returns true whatever the flag set by setNoGravity says, so gravity stays off even if
        // something else changes that flag.
        return true;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Runs after super.aiStep on both sides each tick, so a sitting fairy loses its velocity
        // and hovers in place.
        if (isOrderedToSit()) {
            getNavigation().stop();
            setDeltaMovement(Vec3.ZERO);
        }
        // Game time modulo 10 is 0 once every 10 ticks (at 0, 10, 20, ...), so every tamed fairy
        // checks on the same ticks.
        if (!level().isClientSide() && isTame() && level().getGameTime() % PICKUP_CHECK_INTERVAL_TICKS == 0) {
            tryPickUpNearbyItem();
        }
    }

    // ── Lifecycle ────────────────────────────────────────────────────────

    private void dropBean() {
        if (!(level() instanceof ServerLevel server)) return;
        ItemStack bean = new ItemStack(VelveRexItems.BEAN);
        // The bean spawns a quarter block below the fairy with a small downward velocity, so it
        // drops below it.
        ItemEntity drop = new ItemEntity(server, getX(), getY() - 0.25, getZ(), bean);
        drop.setDeltaMovement(0, -0.05, 0);
        server.addFreshEntity(drop);
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        // Only a killer that is a server player gets the advancement; getEntity names the
        // responsible entity, such as the shooter of an arrow.
        if (!level().isClientSide() && source.getEntity() instanceof ServerPlayer player) {
            VelveRexAdvancements.grant(player, VelveRexAdvancements.BEAN_SLAYER);
        }
    }
}
