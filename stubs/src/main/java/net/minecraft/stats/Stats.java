// Stand-in for Minecraft's Stats: the custom statistics the manual reads.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;

public final class Stats {
    public static final StatType<Identifier> CUSTOM = new StatType<>();
    public static final Identifier WALK_ONE_CM = id("walk_one_cm");
    public static final Identifier JUMP = id("jump");
    public static final Identifier MOB_KILLS = id("mob_kills");
    public static final Identifier DEATHS = id("deaths");
    public static final Identifier DAMAGE_TAKEN = id("damage_taken");
    public static final Identifier ANIMALS_BRED = id("animals_bred");
    public static final Identifier TALKED_TO_VILLAGER = id("talked_to_villager");

    private Stats() {}

    /**
     * Only builds the id; the game's Stats also registers each custom stat.
     */
    private static Identifier id(String path) {
        return Identifier.withDefaultNamespace(path);
    }
}
