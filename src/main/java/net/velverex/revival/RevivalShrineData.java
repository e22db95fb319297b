/*
 * Keeps a saved map, one per server level, from each shrine's block position to its owner,
 * required items and deposited items. createShrine registers a position with nine empty deposit
 * slots, updateDeposited swaps in a new deposit list, and remove drops the entry. Each call that
 * actually changes the map calls setDirty so the store gets written on save. The map is persisted
 * as a list of position/entry pairs through TYPE, and lookups by owner scan every entry.
 */
package net.velverex.revival;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.velverex.VelveRexConstants;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Persistent storage for active revival shrines.
 *
 * Each shrine is a player head block placed near the owner's death
 * location. It requires specific items to be deposited into it, and its
 * owner stays in spectator mode until the requirements are met.
 */
public class RevivalShrineData extends SavedData {

    public record ShrineEntry(
            UUID ownerId,
            String ownerName,
            List<ItemStack> required,
            List<ItemStack> deposited
    ) {
        /**
         * required uses the strict item codec while deposited uses the optional one, so the empty
         * placeholder slots written by createShrine can be saved and loaded.
         */
        static final Codec<ShrineEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                UUIDUtil.CODEC.fieldOf("owner_id").forGetter(ShrineEntry::ownerId),
                Codec.STRING.fieldOf("owner_name").forGetter(ShrineEntry::ownerName),
                ItemStack.CODEC.listOf().fieldOf("required").forGetter(ShrineEntry::required),
                ItemStack.OPTIONAL_CODEC.listOf().fieldOf("deposited").forGetter(ShrineEntry::deposited)
        ).apply(instance, ShrineEntry::new));

        /**
         * Returns a copy of this entry with different deposited items.
         */
        ShrineEntry withDeposited(List<ItemStack> newDeposited) {
            // Owner id, name and requirements carry over unchanged; only the deposit list is
            // replaced.
            return new ShrineEntry(ownerId, ownerName, required, newDeposited);
        }
    }

    /**
     * Stores a shrine position alongside its entry data.
     */
    private record PositionedEntry(BlockPos pos, ShrineEntry entry) {
        static final Codec<PositionedEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                BlockPos.CODEC.fieldOf("pos").forGetter(PositionedEntry::pos),
                ShrineEntry.CODEC.fieldOf("entry").forGetter(PositionedEntry::entry)
        ).apply(instance, PositionedEntry::new));
    }

    /**
     * Encodes the map as a list of PositionedEntry pairs. On load, fromList rebuilds a HashMap,
     * and if two pairs share a position the later one wins.
     */
    public static final SavedDataType<RevivalShrineData> TYPE = new SavedDataType<>(
            VelveRexConstants.id("revival_shrines"),
            RevivalShrineData::new,
            PositionedEntry.CODEC.listOf().xmap(
                    RevivalShrineData::fromList,
                    RevivalShrineData::toList
            ),
            null
    );

    private final Map<BlockPos, ShrineEntry> shrines;

    private RevivalShrineData() {
        this.shrines = new HashMap<>();
    }

    private RevivalShrineData(Map<BlockPos, ShrineEntry> shrines) {
        // Keeps the given map itself; fromList always passes a freshly built HashMap.
        this.shrines = shrines;
    }

    // --- Codec conversion ------------------------------------------------

    private static RevivalShrineData fromList(List<PositionedEntry> entries) {
        Map<BlockPos, ShrineEntry> map = new HashMap<>();
        for (PositionedEntry pe : entries) {
            map.put(pe.pos(), pe.entry());
        }
        return new RevivalShrineData(map);
    }

    private static List<PositionedEntry> toList(RevivalShrineData data) {
        List<PositionedEntry> list = new ArrayList<>(data.shrines.size());
        for (var entry : data.shrines.entrySet()) {
            list.add(new PositionedEntry(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    // --- Public API ------------------------------------------------------

    public static RevivalShrineData get(ServerLevel level) {
        // The store is looked up per level, so shrines in different dimensions live in separate
        // stores and hasShrineFor only sees this level's entries.
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * A shrine already at this position is replaced. The deposit list starts as nine EMPTY stacks.
     * The key is made immutable so a mutable position passed in cannot later change and break the
     * hash lookup.
     */
    public void createShrine(BlockPos pos, UUID ownerId, String ownerName, List<ItemStack> required) {
        List<ItemStack> deposited = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            deposited.add(ItemStack.EMPTY);
        }
        shrines.put(pos.immutable(), new ShrineEntry(ownerId, ownerName, required, deposited));
        setDirty();
    }

    public ShrineEntry getEntry(BlockPos pos) {
        // Returns null when no shrine is registered at pos.
        return shrines.get(pos);
    }

    public boolean hasShrineAt(BlockPos pos) {
        return shrines.containsKey(pos);
    }

    public boolean hasShrineFor(UUID ownerId) {
        // Linear scan over every shrine in this level, returning true on the first entry with a
        // matching owner.
        for (ShrineEntry entry : shrines.values()) {
            if (entry.ownerId().equals(ownerId)) {
                return true;
            }
        }
        return false;
    }

    public void updateDeposited(BlockPos pos, List<ItemStack> deposited) {
        ShrineEntry current = shrines.get(pos);
        // An unknown position is ignored, so a deposit into a removed shrine changes nothing and
        // does not mark the data dirty.
        if (current != null) {
            shrines.put(pos, current.withDeposited(deposited));
            setDirty();
        }
    }

    public void remove(BlockPos pos) {
        // setDirty runs only when an entry was actually removed, so removing an absent position
        // does not trigger a save.
        if (shrines.remove(pos) != null) {
            setDirty();
        }
    }
}
