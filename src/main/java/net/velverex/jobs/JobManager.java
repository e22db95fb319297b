/*
 * Persists a map from player UUID to job name as saved data in the overworld's data storage,
 * serialized by the codec as a string-keyed map. get loads or creates the record, and assign marks
 * it dirty so the change is written on the next save.
 */
package net.velverex.jobs;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.velverex.VelveRexConstants;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/** Persists each player's job in a single server-wide record. */
public class JobManager extends SavedData {

    public static final SavedDataType<JobManager> TYPE = new SavedDataType<>(
            VelveRexConstants.id("jobs"),
            JobManager::new,
            Codec.unboundedMap(UUIDUtil.STRING_CODEC, Codec.STRING)
                    .xmap(JobManager::new, m -> m.jobs),
            null);

    private final Map<UUID, String> jobs;

    private JobManager() {
        this(Map.of());
    }

    private JobManager(Map<UUID, String> jobs) {
        // Copied into a HashMap because the source map may be immutable (Map.of() is) and assign
        // must be able to put into it.
        this.jobs = new HashMap<>(jobs);
    }

    public static JobManager get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    public void assign(UUID player, String job) {
        jobs.put(player, job);
        setDirty();
    }

    public String getJob(UUID player) {
        // Null for a player who was never assigned a job.
        return jobs.get(player);
    }
}
