// Stand-in for Minecraft's EntityType: a factory, a category, a size and an id.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final String descriptionId;

    EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String descriptionId) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.descriptionId = descriptionId;
    }

    public T create(Level level, EntitySpawnReason reason) {
        // Skips the game's feature-flag check, which can return null.
        return factory.create(this, level);
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            // Ignored here, while the game's builder stores it.
            return this;
        }

        public Builder<T> updateInterval(int interval) {
            // Also ignored here.
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(factory, category, width, height,
                "entity." + key.identifier().namespace() + "." + key.identifier().path());
        }
    }
}
