// Stand-in for Minecraft's PotionContents.
package net.minecraft.world.item.alchemy;

/**
 * Holds only the potion, without the game's custom colour or effects.
 */
public record PotionContents(Potion potion) {
    public static final PotionContents EMPTY = new PotionContents(null);

    public boolean is(Potion other) {
        return potion == other;
    }
}
