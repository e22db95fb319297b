// Stand-in for Minecraft's EntityTypes: the vanilla types the mod and its tests create.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.animal.chicken.Chicken;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", ArmorStand::new, MobCategory.MISC, 0.5F, 1.975F);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<Cow> COW = register("cow", Cow::new, MobCategory.CREATURE, 0.9F, 1.4F);
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new, MobCategory.CREATURE, 0.9F, 1.3F);
    public static final EntityType<Pig> PIG = register("pig", Pig::new, MobCategory.CREATURE, 0.9F, 0.9F);
    public static final EntityType<Chicken> CHICKEN = register("chicken", Chicken::new, MobCategory.CREATURE, 0.4F, 0.7F);
    public static final EntityType<IronGolem> IRON_GOLEM = register("iron_golem", IronGolem::new, MobCategory.MISC, 1.4F, 2.7F);
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new, MobCategory.MISC, 0.6F, 1.95F);
    /**
     * A null factory, so create throws here, where the game's player factory returns null.
     */
    public static final EntityType<Player> PLAYER = register("player", null, MobCategory.MISC, 0.6F, 1.8F);

    private EntityTypes() {}

    private static <T extends Entity> EntityType<T> register(String path, EntityType.EntityFactory<T> factory,
            MobCategory category, float width, float height) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(path));
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key,
            EntityType.Builder.of(factory, category).sized(width, height).build(key));
    }
}
