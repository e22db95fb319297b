// Stand-in for Minecraft's ServerPlayer: keeps what reaches it (messages, action-bar lines, sounds,
// payloads, boss bars); game mode, permission level, advancements, stats; breaking, sleeping, using and respawning.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.PlayerAdvancements;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private final StatsCounter stats;
    private GameType gameType = GameType.SURVIVAL;
    private int permissionLevel;
    private int containerCounter;
    public final List<Component> messages = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<CustomPacketPayload> payloads = new ArrayList<>();
    public final List<ServerBossEvent> bossBars = new ArrayList<>();

    public ServerPlayer(ServerLevel level, GameProfile profile, int permissionLevel) {
        super(level, profile);
        this.permissionLevel = permissionLevel;
        this.stats = level.getServer().getPlayerList().getPlayerStats(this);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public MinecraftServer getServer() {
        return level().getServer();
    }

    public boolean setGameMode(GameType type) {
        boolean changed = gameType != type;
        gameType = type;
        return changed;
    }

    public GameType gameMode() {
        return gameType;
    }

    @Override
    public boolean isSpectator() {
        return gameType == GameType.SPECTATOR;
    }

    @Override
    public boolean isCreative() {
        return gameType == GameType.CREATIVE;
    }

    public PermissionSet permissions() {
        return new PermissionSet(permissionLevel);
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public StatsCounter getStats() {
        return stats;
    }

    public void awardStat(Identifier stat) {
        stats.setValue(Stats.CUSTOM, stat, stats.getValue(Stats.CUSTOM, stat) + 1);
    }

    /** A death adds to the deaths stat, as in the game. */
    @Override
    public void die(DamageSource source) {
        awardStat(Stats.DEATHS);
        super.die(source);
    }

    public boolean isLocalPlayer() {
        Minecraft mc = Minecraft.getInstance();
        return mc.player != null && mc.player.getUUID().equals(getUUID());
    }

    /** A sound played to this player alone. */
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    /** Overlay messages go to the action bar, the others to chat. */
    public void sendSystemMessage(Component message, boolean overlay) {
        (overlay ? actionBar : messages).add(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(getServer(), this, permissions());
    }

    public OptionalInt openMenu(MenuProvider provider) {
        // The counter keeps rising here, where the game wraps it to 1 to 100; the game also closes
        // an open menu first and returns an empty result when the provider gives no menu, neither
        // of which happens here.
        int id = ++containerCounter;
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        containerMenu = menu;
        if (provider instanceof ExtendedMenuProvider<?> extended && menu.getType() instanceof ExtendedMenuType<?, ?> type) {
            type.sendOpen(this, id, extended, provider.getDisplayName());
        }
        sendMenuSlots();
        return OptionalInt.of(id);
    }

    /** As the game sends an open menu's slots to its client: the local client's open menu with the same id gets copies. */
    public void sendMenuSlots() {
        AbstractContainerMenu client = isLocalPlayer() ? Minecraft.getInstance().player.containerMenu : null;
        if (containerMenu != null && client != null && client.containerId == containerMenu.containerId) {
            containerMenu.slots.forEach(slot -> client.getSlot(slot.index).set(slot.getItem().copy()));
        }
    }

    /** The game's block breaking: Fabric's BEFORE decides, then the block goes. */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = level().getBlockState(pos);
        BlockEntity entity = level().getBlockEntity(pos);
        // Only BEFORE fires; with Fabric the game also fires CANCELED when a break is refused and
        // AFTER once the block is gone.
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level(), this, pos, state, entity)) {
            return false;
        }
        return level().removeBlock(pos, false);
    }

    /** Trying a bed: a problem from Fabric's ALLOW_SLEEPING refuses it; null leaves it to the game. */
    public BedSleepingProblem startSleepInBed(BlockPos pos) {
        // No distance, daytime or monster checks are made; the game applies them when the event
        // leaves the result null.
        return EntitySleepEvents.ALLOW_SLEEPING.invoker().allowSleep(this, pos);
    }

    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        InteractionResult result = UseEntityCallback.EVENT.invoker().interact(this, level(), hand, entity, new EntityHitResult(entity));
        return result != InteractionResult.PASS ? result : entity.interact(this, hand);
    }

    /** A right-click on a block with an empty hand. */
    public InteractionResult useBlock(BlockPos pos) {
        return level().getBlockState(pos).useWithoutItem(level(), this, new BlockHitResult(pos));
    }

    public TeleportTransition findRespawnPositionAndUseSpawnBlock(boolean keepInventory, TeleportTransition.PostTransition post) {
        // Beds and anchors count for nothing here: every respawn goes to the overworld spawn, and
        // keepInventory is ignored.
        ServerLevel overworld = getServer().overworld();
        return new TeleportTransition(overworld, overworld.getRespawnData().pos(), post);
    }

    public ServerPlayer teleport(TeleportTransition transition) {
        level().removeEntity(this);
        setLevel(transition.newLevel());
        setPos(transition.pos().getX() + 0.5, transition.pos().getY(), transition.pos().getZ() + 0.5);
        transition.newLevel().addFreshEntity(this);
        transition.postTransition().onTransition(this);
        return this;
    }
}
