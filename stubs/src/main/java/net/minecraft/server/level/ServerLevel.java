// Stand-in for Minecraft's ServerLevel: a dimension of the server with its saved data; ticks its entities.
package net.minecraft.server.level;

import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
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

    public void tick() {
        gameTime++;
        for (Entity entity : getAllEntities()) {
            entity.tick();
        }
    }

    public record RespawnData(BlockPos pos) {
    }
}
