package net.velverex.chat;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.velverex.VelveRexConstants;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Overworld {@link SavedData} backing the per-player chat-name color map.
 * Written back to disk whenever a player changes their color.
 */
public class PlayerColorData extends SavedData {

    /**
     * Saved as a UUID-to-name map. The null data-fix type means no data fixer runs on stored data
     * when it loads.
     */
    public static final SavedDataType<PlayerColorData> TYPE = new SavedDataType<>(
        VelveRexConstants.id("player_colors"),
        PlayerColorData::new,
            Codec.unboundedMap(UUIDUtil.STRING_CODEC, Codec.STRING)
            .xmap(PlayerColorData::new, data -> data.colors),
        null
    );

    /** Backing store, keyed by player UUID, value is the color name. */
    private final Map<UUID, String> colors;

    private PlayerColorData() {
        // Used when nothing is on disk yet.
        this.colors = new HashMap<>();
    }

    private PlayerColorData(Map<UUID, String> colors) {
        // The decoded map is immutable; copy it so setColor can modify it.
        this.colors = new HashMap<>(colors);
    }

    /**
     * Fetches (or lazily creates) {@code PlayerColorData} from the given
     * level's data storage. Always called with the overworld.
     *
     * @param level any server level (typically {@code server.overworld()})
     * @return the persisted singleton
     */
    public static PlayerColorData get(ServerLevel level) {
        // Loads from disk or creates empty on first call. Later calls on the same level return the
        // same instance.
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * Records a player's chosen color and marks the data dirty so it is
     * written on the next save.
     *
     * @param playerId UUID of the player
     * @param colorName one of the names in
     *     {@link net.velverex.chat.ColorCommand#COLORS}
     */
    public void setColor(UUID playerId, String colorName) {
        // Overwrites any previous color. Names are stored as given, with no check here.
        colors.put(playerId, colorName);
        setDirty();
    }

    /**
     * @return live view of the color map; callers should not mutate it
     *     (go through {@link #setColor} instead)
     */
    public Map<UUID, String> all() {
        // Direct edits skip setDirty and may never be saved.
        return colors;
    }
}
