// Stand-in for Minecraft's Blocks: the blocks the mod names, plus water.
package net.minecraft.world.level.block;

/**
 * Unregistered blocks that hold only solidity, fluid and hardness.
 */
public final class Blocks {
    public static final Block AIR = new Block(false, false, 0);
    public static final Block STONE = solid(1.5F);
    public static final Block GRASS_BLOCK = solid(0.6F);
    public static final Block WATER = new Block(false, true, 100);
    public static final Block IRON_ORE = solid(3);
    public static final Block DEEPSLATE_IRON_ORE = solid(4.5F);
    public static final Block RAW_IRON_BLOCK = solid(5);
    public static final Block GOLD_ORE = solid(3);
    public static final Block DEEPSLATE_GOLD_ORE = solid(4.5F);
    public static final Block NETHER_GOLD_ORE = solid(3);
    public static final Block RAW_GOLD_BLOCK = solid(5);
    public static final Block DIAMOND_ORE = solid(3);
    public static final Block DEEPSLATE_DIAMOND_ORE = solid(4.5F);
    public static final Block REDSTONE_ORE = solid(3);
    public static final Block DEEPSLATE_REDSTONE_ORE = solid(4.5F);
    public static final Block ANCIENT_DEBRIS = solid(30);
    public static final Block PLAYER_HEAD = new Block(false, false, 1);
    public static final Block NETHER_PORTAL = new NetherPortalBlock();
    public static final Block END_PORTAL = new EndPortalBlock();

    private Blocks() {}

    private static Block solid(float hardness) {
        return new Block(true, false, hardness);
    }
}
