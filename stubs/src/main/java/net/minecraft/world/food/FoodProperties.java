// Stand-in for Minecraft's FoodProperties.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturationModifier) {
    public static class Builder {
        private int nutrition;
        private float saturationModifier;

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder saturationModifier(float modifier) {
            this.saturationModifier = modifier;
            return this;
        }

        /**
         * Keeps the raw modifier; the game stores nutrition times modifier times two.
         */
        public FoodProperties build() {
            return new FoodProperties(nutrition, saturationModifier);
        }
    }
}
