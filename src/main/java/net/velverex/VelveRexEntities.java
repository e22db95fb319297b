/*
 * Registers the bean fairy entity type in a static initializer, so the type exists as soon as this
 * class loads. init() then gives it a ground spawn placement rule and an Overworld creature spawn
 * entry. The placement predicate admits a spawn only on a grass block with local brightness above
 * 8.
 */
package net.velverex;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.velverex.beanfairy.BeanFairyEntity;
import net.velverex.mixin.SpawnPlacementsInvoker;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;

public final class VelveRexEntities {
    private static final ResourceKey<EntityType<?>> BEAN_FAIRY_KEY = ResourceKey.create(
        Registries.ENTITY_TYPE,
        VelveRexConstants.id("bean_fairy")
    );

    /**
     * The hitbox is 0.35 wide by 0.6 tall, and position updates go out every 3 ticks.
     */
    public static final EntityType<BeanFairyEntity> BEAN_FAIRY = Registry.register(
        BuiltInRegistries.ENTITY_TYPE,
        BEAN_FAIRY_KEY,
        EntityType.Builder.of(BeanFairyEntity::new, MobCategory.CREATURE)
            .sized(0.35F, 0.6F)
            .clientTrackingRange(48)
            .updateInterval(3)
            .build(BEAN_FAIRY_KEY)
    );

    private VelveRexEntities() {}

    public static void init() {
        // Spawn placement is registered through the mixin invoker, pairing on-ground placement
        // with the brightness and grass check below.
        SpawnPlacementsInvoker.velverex$register(
            BEAN_FAIRY,
            SpawnPlacementTypes.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            VelveRexEntities::canBeanFairySpawn
        );

        // The spawn entry has weight 8 and group sizes of 1 to 2 fairies.
        BiomeModifications.addSpawn(
            BiomeSelectors.foundInOverworld(),
            MobCategory.CREATURE,
            BEAN_FAIRY,
            8,
            1,
            2
        );
    }

    private static boolean canBeanFairySpawn(
        EntityType<BeanFairyEntity> entityType,
        ServerLevelAccessor level,
        EntitySpawnReason reason,
        BlockPos pos,
        RandomSource random
    ) {
        // The comparison is strict, so light level 9 passes and 8 fails; a spot at light 12 over
        // dirt also fails because the block below must be grass.
        return level.getMaxLocalRawBrightness(pos) > 8
            && level.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK);
    }
}
