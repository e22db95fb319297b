// Stand-in for Minecraft's ServerLevel: a dimension of the server with its saved data; ticks its entities and
// plays sounds to the players near them.
package net.minecraft.server.level;

import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path worldFolder) {
        this.server = server;
        this.dimension = dimension;
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve(dimension.identifier().path()).resolve("data"));
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public RespawnData getRespawnData() {
        return new RespawnData(new BlockPos(0, 64, 0));
    }

    /** Adds the entity and fires Fabric's ENTITY_LOAD, which may discard it again. */
    @Override
    public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        entities.removeIf(Entity::isRemoved);
        return !entity.isRemoved();
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** The level's players within 16 blocks of the entity hear the sound, all but the one excepted. */
    @Override
    public void playSound(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        for (Entity e : getAllEntities()) {
            if (e instanceof ServerPlayer player && player != except
                    && Math.pow(e.getX() - at.getX(), 2) + Math.pow(e.getY() - at.getY(), 2) + Math.pow(e.getZ() - at.getZ(), 2) < 16 * 16) {
                player.sounds.add(sound);
            }
        }
    }

    public void tick() {
        gameTime++;
        for (Entity entity : getAllEntities()) {
            entity.tick();
        }
    }

    public record RespawnData(BlockPos pos) {
    }
}
