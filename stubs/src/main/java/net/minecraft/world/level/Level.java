// Stand-in for Minecraft's Level: block states by position (default air), block entities, entities,
// a world border, game time, one light level and a seeded random.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Holds blocks and block entities in maps, air by default, with one light level for every position
 * and a random seeded with 0; level and entity events are only recorded, and block updates and
 * sounds do nothing, unlike the game.
 */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.withDefaultNamespace("dimension"), Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(Identifier.withDefaultNamespace("dimension"), Identifier.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = new ResourceKey<>(Identifier.withDefaultNamespace("dimension"), Identifier.withDefaultNamespace("the_end"));
    public static final PotionBrewing POTION_BREWING = new PotionBrewing();

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();
    private final RandomSource random = RandomSource.create(0);
    protected long gameTime;
    private int light = 15;
    /** Level events and entity events that reached this level, in order. */
    public final List<Integer> levelEvents = new ArrayList<>();
    public final List<Byte> entityEvents = new ArrayList<>();

    public abstract boolean isClientSide();

    public abstract MinecraftServer getServer();

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Ignores the flags and always returns true; a player head is the only block given a block
     * entity, where the game creates one for each entity block, such as a brewing stand.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.immutable();
        blocks.put(key, state);
        blockEntities.remove(key);
        if (state.is(Blocks.PLAYER_HEAD)) {
            blockEntities.put(key, new SkullBlockEntity(key));
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    /**
     * Ignores moved and always leaves air, where the game leaves the fluid that was in the block.
     */
    public boolean removeBlock(BlockPos pos, boolean moved) {
        return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() {
        entities.removeIf(Entity::isRemoved);
        return List.copyOf(entities);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> getEntities(EntityType<T> type, AABB box, Predicate<? super T> filter) {
        return (List<T>) getEntitiesOfClass(Entity.class, box, e -> e.getType() == type && filter.test((T) e));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public WorldBorder getWorldBorder() {
        return border;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getOverworldClockTime() {
        return getServer().overworld().getGameTime();
    }

    /**
     * The same range for every dimension, unlike the game, where it comes from the dimension type.
     */
    public int getMinY() {
        return -64;
    }

    public int getMaxY() {
        return 320;
    }

    public int getMaxLocalRawBrightness(BlockPos pos) {
        return light;
    }

    public void setLightLevel(int light) {
        this.light = light;
    }

    /** The block above the highest non-air block of the column, or the bottom of the world. */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        // The heightmap type is ignored.
        int top = getMinY();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && !e.getValue().is(Blocks.AIR)) {
                top = Math.max(top, p.getY() + 1);
            }
        }
        return new BlockPos(pos.getX(), top, pos.getZ());
    }

    public void levelEvent(int event, BlockPos pos, int data) {
        levelEvents.add(event);
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
        entityEvents.add(event);
    }

    public void playSound(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
