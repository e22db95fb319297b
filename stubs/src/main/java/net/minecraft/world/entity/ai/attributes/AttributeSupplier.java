// Stand-in for Minecraft's AttributeSupplier: default attribute values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public record AttributeSupplier(Map<Attribute, Double> values) {
    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        /**
         * The game's builder takes a Holder, not an Attribute.
         */
        public Builder add(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(Map.copyOf(values));
        }
    }
}
