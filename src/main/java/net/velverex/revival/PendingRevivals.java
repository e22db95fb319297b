package net.velverex.revival;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.velverex.VelveRexConstants;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Persistent queue of players whose revival shrine was completed while they were offline.
 *
 * A shrine teleport/heal targets a live, online player. If the owner is not online when
 * the shrine is completed, their id is recorded here; on the next join the revival is
 * applied and the entry is consumed. Stored as overworld SavedData so queued revivals
 * survive restarts.
 */
public class PendingRevivals extends SavedData {

    /**
     * Saved as a bare set of player ids. Decoding wraps the set in a new instance, and encoding
     * hands back the live set.
     */
    public static final SavedDataType<PendingRevivals> TYPE = new SavedDataType<>(
            VelveRexConstants.id("pending_revivals"),
            PendingRevivals::new,
            UUIDUtil.CODEC_SET.xmap(PendingRevivals::new, data -> data.pending),
            null
    );

    private final Set<UUID> pending;

    private PendingRevivals() {
        this.pending = new HashSet<>();
    }

    private PendingRevivals(Set<UUID> pending) {
        // Copied into a HashSet so add and consume can change it even when the decoded set cannot
        // be changed.
        this.pending = new HashSet<>(pending);
    }

    public static PendingRevivals get(MinecraftServer server) {
        // Always stored on the overworld, so one queue covers shrines completed in any dimension.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    public void add(UUID playerId) {
        pending.add(playerId);
        setDirty();
    }

    /**
     * Consume a pending revival if present.
     *
     * @return true if the player had a pending revival that was just removed
     */
    public boolean consume(UUID playerId) {
        // Repeated adds of one id collapse in the set, so a single consume clears it. The data is
        // marked dirty only when something was actually removed.
        if (pending.remove(playerId)) {
            setDirty();
            return true;
        }
        return false;
    }
}
