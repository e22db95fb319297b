package net.velverex.enforcement;

import java.util.Set;

import net.velverex.phase.Phase;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * The gated resources for each {@link Phase}.
 *
 * <p>Restriction loosens as the phases advance: Phase 1 locks the widest
 * set, Phase 2 only diamonds, and later phases lock nothing here.
 *
 * <p><b>Ancient Debris is never listed here</b> — it is unconditionally
 * locked in every phase by {@link EnforcementModule}, independent of the
 * gates in this class.
 */
public final class RestrictedResources {

    // ── Blocks ────────────────────────────────────────────────────────────

    /** Phase 1: every ore/raw-metal block that yields a gated item. */
    private static final Set<Block> PHASE_1_BLOCKS = Set.of(
            Blocks.IRON_ORE, Blocks.DEEPSLATE_IRON_ORE, Blocks.RAW_IRON_BLOCK,
            Blocks.GOLD_ORE, Blocks.DEEPSLATE_GOLD_ORE, Blocks.NETHER_GOLD_ORE, Blocks.RAW_GOLD_BLOCK,
            Blocks.DIAMOND_ORE, Blocks.DEEPSLATE_DIAMOND_ORE,
            Blocks.REDSTONE_ORE, Blocks.DEEPSLATE_REDSTONE_ORE);

    /** Phase 2: only diamond ore. */
    private static final Set<Block> PHASE_2_BLOCKS = Set.of(
            Blocks.DIAMOND_ORE, Blocks.DEEPSLATE_DIAMOND_ORE);

    // ── Items ─────────────────────────────────────────────────────────────

    /** Phase 1: the raw metals, ingots and drops of the gated ores. */
    private static final Set<Item> PHASE_1_ITEMS = Set.of(
            Items.IRON_INGOT, Items.RAW_IRON,
            Items.GOLD_INGOT, Items.RAW_GOLD,
            Items.DIAMOND,
            Items.REDSTONE);

    /** Phase 2: only diamonds. */
    private static final Set<Item> PHASE_2_ITEMS = Set.of(
            Items.DIAMOND);

    private RestrictedResources() {
    }

    /**
     * The switch has no default, so a new Phase constant will not compile until it is handled
     * here.
     */
    public static boolean isBlockRestricted(Phase phase, Block block) {
        return switch (phase) {
            // The Phase 1 set includes diamond ore, so diamond ore stays locked through both Phase
            // 1 and Phase 2.
            case PHASE_1 -> PHASE_1_BLOCKS.contains(block);
            case PHASE_2 -> PHASE_2_BLOCKS.contains(block);
            case PHASE_3, PHASE_4, FOREVER -> false;
        };
    }

    /**
     * Uses the same phase mapping as isBlockRestricted. Each item set holds the drops of the
     * matching block set.
     */
    public static boolean isItemRestricted(Phase phase, Item item) {
        return switch (phase) {
            case PHASE_1 -> PHASE_1_ITEMS.contains(item);
            case PHASE_2 -> PHASE_2_ITEMS.contains(item);
            case PHASE_3, PHASE_4, FOREVER -> false;
        };
    }
}
