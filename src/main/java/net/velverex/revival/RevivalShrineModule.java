package net.velverex.revival;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.velverex.admin.HeartUtil;
import net.velverex.misc.VelveRexAdvancements;
import net.velverex.phase.Phase;
import net.velverex.phase.PhaseStateManager;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.AABB;

/**
 * Wires up the revival shrine system: death-floor placement, spectator mode
 * enforcement, head protection, and shrine completion.
 */
public final class RevivalShrineModule {

    private RevivalShrineModule() {}

    public static void init() {
        // Returning false from BEFORE cancels the break, which onBreakBlock uses to protect shrine
        // heads.
        PlayerBlockBreakEvents.BEFORE.register(RevivalShrineModule::onBreakBlock);

        ServerPlayConnectionEvents.JOIN.register(RevivalShrineModule::onJoin);
        ServerPlayerEvents.AFTER_RESPAWN.register(RevivalShrineModule::onRespawn);
        ServerTickEvents.END_SERVER_TICK.register(RevivalShrineModule::onServerTick);
    }

    // --- Death-floor placement (called from shared death handler) --------

    /**
     * Place a revival shrine at the player's death location:
     * - Void death: place on the overworld surface at (0, y, 0)
     * - Death inside a fluid or suffocating block: place above the hazard
     * - Normal death: place at death position
     */
    public static void onDeathAtFloor(ServerPlayer player, DamageSource source) {
        ServerLevel deathLevel = player.level();
        BlockPos deathPos = player.blockPosition();
        MinecraftServer server = deathLevel.getServer();

        ServerLevel targetLevel;
        BlockPos targetPos;

        // A void death has no usable floor, so the shrine goes on the overworld surface at x=0,
        // z=0, at the top motion-blocking, non-leaf height.
        if (source.is(DamageTypes.FELL_OUT_OF_WORLD)) {
            // Void death: shrine at the overworld center.
            targetLevel = server.overworld();
            targetPos = targetLevel.getHeightmapPos(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(0, 0, 0));
        } else if (isHazard(deathLevel, deathPos)) {
            // Hazardous death: move the shrine upward out of the hazard.
            targetLevel = deathLevel;
            targetPos = findAboveHazard(deathLevel, deathPos);
        } else {
            targetLevel = deathLevel;
            targetPos = deathPos;
        }
        // Keep the shrine inside the current world border.
        targetPos = clampToWorldBorder(targetLevel, targetPos);

        // The current phase picks both the item pool and how many item types are demanded.
        Phase phase = PhaseStateManager.get(server).getPhase();
        List<ItemStack> required = RevivalItemPools.pickRequirements(phase, targetLevel.getRandom());

        // The shrine is registered before the switch to spectator. hasActiveShrine then already
        // holds when the join, respawn and tick checks run.
        placeShrine(targetLevel, targetPos, player, required);
        player.setGameMode(GameType.SPECTATOR);
    }

    /**
     * Drop a player head carrying the dying player's profile at their
     * position.
     */
    public static void dropOwnHead(ServerPlayer player) {
        Level level = player.level();
        // Spawning the item entity only makes sense on the server.
        if (level.isClientSide()) return;

        ItemStack head = new ItemStack(Items.PLAYER_HEAD);
        head.set(DataComponents.PROFILE,
                ResolvableProfile.createResolved(player.getGameProfile()));

        ItemEntity entity = new ItemEntity(level,
                player.getX(), player.getY(), player.getZ(), head);
        level.addFreshEntity(entity);
    }

    // --- Hazard detection ------------------------------------------------

    /**
     * A position counts as a hazard if it contains a fluid or a suffocating
     * block.
     */
    private static boolean isHazard(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // A non-empty fluid state also covers waterlogged blocks, not only fluid source or flowing
        // blocks.
        return !state.getFluidState().isEmpty()
                || state.isSuffocating(level, pos);
    }

    /**
     * Walk up from the death position until we reach a non-hazardous block,
     * with a hard cap to prevent endless walking in pathological terrain.
     * <p>
     * Returns the first safe block position. If we hit the cap, returns the
     * final position anyway.
     */
    private static BlockPos findAboveHazard(ServerLevel level, BlockPos start) {
        BlockPos.MutableBlockPos pos = start.mutable();
        int guard = 0;
        // Cap the walk at 64 blocks.
        while (guard++ < 64 && isHazard(level, pos)) {
            pos.move(0, 1, 0);
        }
        return pos.immutable();
    }

    /**
     * Clamp a shrine position to lie strictly inside the world border.
     */
    private static BlockPos clampToWorldBorder(ServerLevel level, BlockPos pos) {
        WorldBorder border = level.getWorldBorder();
        // Positions already inside the border are returned unchanged.
        if (border.isWithinBounds(pos)) return pos;

        // The +1 and -1 keep the shrine strictly inside. For a border spanning -10.5..10.5, x is
        // clamped to -10..10.
        int minX = Mth.floor(border.getMinX()) + 1;
        int maxX = Mth.ceil(border.getMaxX()) - 1;
        int minZ = Mth.floor(border.getMinZ()) + 1;
        int maxZ = Mth.ceil(border.getMaxZ()) - 1;

        int clampedX = Mth.clamp(pos.getX(), minX, maxX);
        int clampedZ = Mth.clamp(pos.getZ(), minZ, maxZ);
        return new BlockPos(clampedX, pos.getY(), clampedZ);
    }

    /**
     * Place a player head block at the position, apply the player's skin,
     * flag it as a revival shrine via the ShrineMarker interface, and
     * register it in the saveddata store.
     */
    private static void placeShrine(ServerLevel level, BlockPos pos, ServerPlayer player, List<ItemStack> required) {
        // Set the block to a placed player head
        level.setBlockAndUpdate(pos, Blocks.PLAYER_HEAD.defaultBlockState());

        // Apply the dead player's skin profile to the block entity
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // Without a block entity, the skin and the shrine flag are skipped, but the shrine is
        // still registered below.
        if (blockEntity != null) {
            ItemStack headItem = new ItemStack(Items.PLAYER_HEAD);
            headItem.set(DataComponents.PROFILE,
                    ResolvableProfile.createResolved(player.getGameProfile()));
            blockEntity.applyComponentsFromItemStack(headItem);

            // Flag as shrine before marking the block entity changed.
            if (blockEntity instanceof ShrineMarker marker) {
                // Set before setChanged so that the saved block entity carries the flag.
                marker.velverex$setShrine(true);
            }
            blockEntity.setChanged();

            // Push the block update to clients right away.
            BlockState state = level.getBlockState(pos);
            // Sends the new state so clients show the skinned head without waiting for a later
            // update.
            level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
        }

        // Register in saveddata
        RevivalShrineData data = RevivalShrineData.get(level);
        // The name stored here is the one later shown in the completion broadcast.
        data.createShrine(pos, player.getUUID(), player.getGameProfile().name(), required);

        // Spawn a name tag and a "Gravestone" subtitle above the head.
        spawnGraveMarkers(level, pos, player.getGameProfile().name());

        Component message = Component.literal(
                        player.getName().getString() + "'s revival shrine has appeared at (" +
                                pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + ")! Bring what it needs.")
                .withStyle(ChatFormatting.GOLD);
        // false sends the message to chat rather than the action bar.
        level.getServer().getPlayerList().broadcastSystemMessage(message, false);
    }

    // --- Grave markers (armor stand nameplate + subtitle) ---------------

    /**
     * Spawn a pair of invisible, no-gravity armor stands above the shrine
     * head: one with the dead player's name, the second saying "Gravestone"
     * in subtitle color.
     */
    private static void spawnGraveMarkers(ServerLevel level, BlockPos pos, String playerName) {
        // Player name line (1.8 blocks above the block origin)
        spawnMarkerText(level, pos, 1.8,
                Component.literal(playerName).withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        // "Gravestone" subtitle line (1.5 blocks above)
        spawnMarkerText(level, pos, 1.5,
                Component.literal("Gravestone").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }

    private static void spawnMarkerText(ServerLevel level, BlockPos pos, double yOffset, Component text) {
        ArmorStand stand = EntityTypes.ARMOR_STAND.create(level, EntitySpawnReason.TRIGGERED);
        // No marker is spawned if the entity cannot be created. The shrine still works without it.
        if (stand == null) return;
        // Centred on the block, so both name lines stack over the head's middle.
        stand.snapTo(pos.getX() + 0.5, pos.getY() + yOffset, pos.getZ() + 0.5, 0f, 0f);
        stand.setInvisible(true);
        stand.setNoGravity(true);
        stand.setNoBasePlate(true);
        stand.setShowArms(false);
        stand.setInvulnerable(true);
        stand.setSilent(true);
        stand.setCustomName(text);
        stand.setCustomNameVisible(true);
        level.addFreshEntity(stand);
    }

    /**
     * Discard any ArmorStand entities within a small radius of the given
     * position. Used when a shrine is completed and its grave markers
     * should disappear along with the head block.
     */
    private static void removeGraveMarkers(ServerLevel level, BlockPos pos) {
        // The unit block box grows to y - 1.5 .. y + 2.5 and 0.6 horizontally, so it reaches the
        // markers at +1.5 and +1.8.
        AABB box = new AABB(pos).inflate(0.6, 1.5, 0.6);
        for (ArmorStand stand : level.getEntities(EntityTypes.ARMOR_STAND, box, s -> true)) {
            stand.discard();
        }
    }

    // --- Head protection -------------------------------------------------

    /**
     * Prevent breaking shrine head blocks. The break is cancelled and the
     * breaking player gets a block-update packet so their client doesn't
     * show the block as destroyed.
     */
    private static boolean onBreakBlock(Level level, Player player, BlockPos pos,
                                        BlockState state, BlockEntity blockEntity) {
        // Returning true lets the break go ahead, so client-side calls and unregistered blocks
        // break normally.
        if (level.isClientSide() || !(level instanceof ServerLevel serverLevel)) return true;
        RevivalShrineData data = RevivalShrineData.get(serverLevel);
        // Only this level's store is consulted, since shrine data is kept per dimension.
        if (!data.hasShrineAt(pos)) return true;

        if (player instanceof ServerPlayer serverPlayer) {
            // Resync the client: send the current block state and, if any,
            // the block entity data.
            serverPlayer.connection.send(new ClientboundBlockUpdatePacket(serverLevel, pos));
            BlockEntity be = serverLevel.getBlockEntity(pos);
            if (be != null) {
                Packet<?> bePacket = be.getUpdatePacket();
                if (bePacket != null) {
                    serverPlayer.connection.send(bePacket);
                }
            }
        }
        // Cancels the break. The head and its registry entry stay untouched.
        return false;
    }

    // --- Spectator mode enforcement --------------------------------------

    /**
     * On join: if the player has a pending revival, restore them. Otherwise,
     * if they still have an active shrine somewhere, force spectator.
     */
    private static void onJoin(
            ServerGamePacketListenerImpl handler,
            PacketSender sender,
            MinecraftServer server
    ) {
        ServerPlayer player = handler.getPlayer();

        // A shrine completed while this player was offline queued a revival;
        // apply it now.
        if (PendingRevivals.get(server).consume(player.getUUID())) {
            // Revived at the respawn position, as a revival while online is.
            player = player.teleport(player.findRespawnPositionAndUseSpawnBlock(true, TeleportTransition.DO_NOTHING));
            HeartUtil.restoreFully(player);
            player.setGameMode(GameType.SURVIVAL);
            VelveRexAdvancements.grant(player, VelveRexAdvancements.MIRACLE);
        } else if (hasActiveShrine(server, player.getUUID())) {
            player.setGameMode(GameType.SPECTATOR);
        }
    }

    /**
     * Force spectator mode whenever a player with an active shrine respawns.
     */
    private static void onRespawn(
            ServerPlayer oldPlayer,
            ServerPlayer newPlayer,
            boolean alive
    ) {
        MinecraftServer server = newPlayer.level().getServer();
        if (hasActiveShrine(server, newPlayer.getUUID())) {
            newPlayer.setGameMode(GameType.SPECTATOR);
        }
    }

    /**
     * Periodic sweep (once every 20 ticks): ensure every non-op player with
     * an active shrine is in spectator mode.
     */
    private static void onServerTick(MinecraftServer server) {
        // At the default 20 ticks per second, this runs about once a second.
        if (server.getTickCount() % 20 != 0) return;

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Players already in spectator are skipped, so their game mode is not set again each
            // sweep.
            if (!player.isSpectator() && !isOp(player) && hasActiveShrine(server, player.getUUID())) {
                player.setGameMode(GameType.SPECTATOR);
            }
        }
    }

    /**
     * Players with gamemaster permission are exempt from forced spectator.
     */
    private static boolean isOp(ServerPlayer player) {
        // Gamemaster permission level is what exempts a player from the sweep.
        return Commands.LEVEL_GAMEMASTERS.check(player.permissions());
    }

    /**
     * Whether the given player owns a shrine in any level.
     */
    private static boolean hasActiveShrine(MinecraftServer server, UUID ownerId) {
        // Checks every level, because a void death puts the shrine in the overworld rather than
        // where the player died.
        for (ServerLevel level : server.getAllLevels()) {
            if (RevivalShrineData.get(level).hasShrineFor(ownerId)) {
                return true;
            }
        }
        return false;
    }

    // --- Shrine completion -----------------------------------------------

    /**
     * Check whether the deposited items satisfy the shrine requirements. If
     * so, restore the player and remove the shrine.
     */
    public static void tryComplete(ServerLevel level, BlockPos pos) {
        RevivalShrineData data = RevivalShrineData.get(level);
        RevivalShrineData.ShrineEntry entry = data.getEntry(pos);
        // No shrine at this position means there is nothing to complete.
        if (entry == null) return;

        // Partial deposits leave the shrine and its entry untouched.
        if (!isSatisfied(entry)) return;

        // Remove the shrine block + entry + grave markers
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        // The entry goes before the player is set to survival. Otherwise hasActiveShrine would
        // still hold, and the next sweep would force spectator again.
        data.remove(pos);
        removeGraveMarkers(level, pos);

        MinecraftServer minecraftServer = level.getServer();
        // Returns null when the owner is offline, which is handled by queuing below.
        ServerPlayer player = minecraftServer.getPlayerList().getPlayer(entry.ownerId());
        if (player != null) {
            // Revive at the respawn position
            TeleportTransition transition = player.findRespawnPositionAndUseSpawnBlock(
                    true, TeleportTransition.DO_NOTHING);
            // The later steps act on the returned player, not on the one looked up before the
            // teleport.
            ServerPlayer respawned = player.teleport(transition);
            HeartUtil.restoreFully(respawned);
            respawned.setGameMode(GameType.SURVIVAL);
            respawned.playNotifySound(SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 1.0F, 1.0F);
            VelveRexAdvancements.grant(respawned, VelveRexAdvancements.MIRACLE);
        } else {
            // Shrine completed while the owner is offline: the heal + gamemode
            // reset can't happen now. Queue it so the next join applies it.
            PendingRevivals.get(minecraftServer).add(entry.ownerId());
        }

        // Broadcast whether the owner was revived now or queued.
        Component message = Component.literal(entry.ownerName() + "'s revival shrine has been completed!")
                .withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD);
        minecraftServer.getPlayerList().broadcastSystemMessage(message, false);
    }

    private static boolean isSatisfied(RevivalShrineData.ShrineEntry entry) {
        // Deposits are summed across all nine slots for each required item. For example, slots of
        // 16 and 8 iron cover a requirement of 20. Items that are not required are ignored.
        for (ItemStack required : entry.required()) {
            int matched = 0;
            for (ItemStack deposit : entry.deposited()) {
                // Only the Item type is compared, so data components on the deposited stacks do
                // not matter.
                if (deposit.getItem() == required.getItem()) {
                    matched += deposit.getCount();
                }
            }
            if (matched < required.getCount()) {
                return false;
            }
        }
        return true;
    }
}
