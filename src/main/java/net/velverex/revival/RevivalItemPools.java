package net.velverex.revival;

import java.util.ArrayList;
import java.util.List;

import net.velverex.VelveRexItems;
import net.velverex.phase.Phase;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Phase-scaled item requirement pools for revival shrines.
 *
 * Each phase has a list of eligible items with min/max quantity ranges.
 * When a player dies and needs revival, the phase's pool is used to
 * randomly generate the item list they must gather.
 *
 * Phase 1: easier items (farm crops, basic materials)
 * Phase 2: common yet slightly harder items (iron, redstone, basic ores)
 * Phase 3: mid-game items (blaze rods, diamonds, nether wart)
 * Phase 4+: late-game items (ender pearls, shulker shells, totems)
 */
public final class RevivalItemPools {

    /** Every shrine additionally demands 12-24 of {@link VelveRexItems#BEAN}. */
    private static final int MIN_BEANS = 12;
    /**
     * Both bean bounds are inclusive: 12 + nextInt(13) gives 12..24.
     */
    private static final int MAX_BEANS = 24;

    /**
     * min and max are inclusive. max must not be below min, or the nextInt bound of max - min + 1
     * is no longer positive.
     */
    private record Candidate(Item item, int min, int max) {}

    // --- Phase 1: farm crops, basic materials ---
    private static final List<Candidate> PHASE_1 = List.of(
            new Candidate(Items.WHEAT, 32, 48),
            new Candidate(Items.CARROT, 32, 48),
            new Candidate(Items.POTATO, 32, 48),
            new Candidate(Items.EGG, 20, 32),
            new Candidate(Items.STRING, 20, 32),
            new Candidate(Items.FEATHER, 16, 24),
            new Candidate(Items.APPLE, 10, 20),
            new Candidate(Items.SUGAR_CANE, 20, 32),
            new Candidate(Items.LEATHER, 10, 20),
            new Candidate(Items.BONE, 16, 24)
    );

    // --- Phase 2: iron, redstone, common ores, dyes ---
    private static final List<Candidate> PHASE_2 = List.of(
            new Candidate(Items.IRON_INGOT, 12, 20),
            new Candidate(Items.GOLD_INGOT, 10, 16),
            new Candidate(Items.REDSTONE, 20, 40),
            new Candidate(Items.COPPER_INGOT, 20, 40),
            new Candidate(Items.COAL, 20, 40),
            new Candidate(Items.WOOL.white(), 20, 40),
            new Candidate(Items.GUNPOWDER, 12, 20),
            new Candidate(Items.LAPIS_LAZULI, 16, 32),
            new Candidate(Items.RAW_IRON, 12, 24)
    );

    // --- Phase 3: nether materials, diamonds, blaze items ---
    private static final List<Candidate> PHASE_3 = List.of(
            new Candidate(Items.DIAMOND, 6, 10),
            new Candidate(Items.BLAZE_ROD, 6, 10),
            new Candidate(Items.NETHER_WART, 12, 20),
            new Candidate(Items.QUARTZ, 20, 40),
            new Candidate(Items.OBSIDIAN, 6, 12),
            new Candidate(Items.MAGMA_CREAM, 6, 10),
            new Candidate(Items.GLOWSTONE_DUST, 12, 20),
            new Candidate(Items.GOLD_INGOT, 20, 32),
            new Candidate(Items.IRON_BLOCK, 4, 8),
            new Candidate(Items.SOUL_SAND, 12, 20)
    );

    // --- Phase 4+: ender pearls, shulker shells, totems, rare mats ---
    private static final List<Candidate> PHASE_4 = List.of(
            new Candidate(Items.ENDER_PEARL, 8, 16),
            new Candidate(Items.CHORUS_FRUIT, 16, 32),
            new Candidate(Items.END_STONE, 20, 40),
            new Candidate(Items.DIAMOND, 10, 20),
            new Candidate(Items.EMERALD, 16, 32),
            new Candidate(Items.GOLD_BLOCK, 3, 6),
            new Candidate(Items.SHULKER_SHELL, 2, 4),
            new Candidate(Items.TOTEM_OF_UNDYING, 1, 2)
    );

    /**
     * Holds only static pools and helpers, so it is never instantiated.
     */
    private RevivalItemPools() {}

    /**
     * Pick a random set of requirement entries for a shrine, scaled to the
     * given phase.
     * The number of distinct item types varies: 4-6 depending on phase,
     * bigger phases demand more of more things.
     */
    public static List<ItemStack> pickRequirements(Phase phase, RandomSource random) {
        // Copied because the List.of pools cannot be changed, and each pick removes its candidate
        // from this list.
        List<Candidate> pool = new ArrayList<>(poolFor(phase));

        // Number of distinct item types to demand
        int typeCount = countFor(phase, random);

        // Clamp to pool size
        typeCount = Math.min(typeCount, pool.size());

        // One extra slot for the bean entry that is always appended after the loop.
        List<ItemStack> result = new ArrayList<>(typeCount + 1);

        for (int i = 0; i < typeCount; i++) {
            // Pick a random candidate and remove it (ensures distinct items)
            int index = random.nextInt(pool.size());
            // Removing the pick means an item appears at most once per shrine, even when its range
            // is re-rolled.
            Candidate candidate = pool.remove(index);
            // Inclusive range. For WHEAT (32, 48) this is 32 + nextInt(17), so 32..48.
            int qty = candidate.min() + random.nextInt(candidate.max() - candidate.min() + 1);
            result.add(new ItemStack(candidate.item(), qty));
        }

        // Every shrine also asks for beans
        result.add(new ItemStack(VelveRexItems.BEAN, MIN_BEANS + random.nextInt(MAX_BEANS - MIN_BEANS + 1)));

        // The list holds typeCount pool items followed by exactly one bean stack, always last.
        return result;
    }

    private static List<Candidate> poolFor(Phase phase) {
        return switch (phase) {
            case PHASE_1 -> PHASE_1;
            case PHASE_2 -> PHASE_2;
            case PHASE_3 -> PHASE_3;
            // FOREVER reuses the phase 4 pool. The switch has no default, so a new Phase constant
            // fails to compile until it is mapped here.
            case PHASE_4, FOREVER -> PHASE_4;
        };
    }

    /**
     * How many distinct item types a shrine demands, scaled by phase.
     * Includes some randomness so shrines don't all feel the same.
     */
    private static int countFor(Phase phase, RandomSource random) {
        // Base count grows with phase; phase 3 adds some variance
        return switch (phase) {
            // Phase 1 draws 4 of its 10 candidates. No phase currently asks for more than its pool
            // holds, so the clamp only matters if a pool shrinks.
            case PHASE_1 -> 4;
            case PHASE_2 -> 5;
            // nextInt(2) yields 0 or 1, giving 5 or 6 types.
            case PHASE_3 -> 5 + random.nextInt(2); // 5-6
            // 6 of the 8 phase 4 candidates, for both PHASE_4 and FOREVER.
            case PHASE_4, FOREVER -> 6;
        };
    }
}
