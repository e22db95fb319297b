package net.velverex.revival;

/**
 * Duck interface marking a player head block entity as a revival shrine,
 * accessed via instanceof + cast.
 */
public interface ShrineMarker {
    /**
     * placeShrine sets this to true after an instanceof check on the block entity.
     */
    boolean velverex$isShrine();
    void velverex$setShrine(boolean shrine);
}
