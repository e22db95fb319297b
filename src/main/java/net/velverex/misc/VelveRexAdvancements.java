/*
 * Holds the identifiers of the mod's advancements plus one grant helper. The helper looks an
 * advancement up on the player's server and awards its single criterion.
 */
package net.velverex.misc;

import net.velverex.VelveRexConstants;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Constants + helper for granting Holy Craft's advancements, so the rest of
 * the mod doesn't repeat the lookup-and-grant boilerplate.
 */
public final class VelveRexAdvancements {
    /**
     * Each identifier is built by VelveRexConstants.id. grant looks it up by value, so an
     * identifier with no loaded advancement is skipped without error.
     */
    public static final Identifier ROOT = VelveRexConstants.id("root");
    public static final Identifier BEAN_SLAYER = VelveRexConstants.id("bean_slayer");
    public static final Identifier PHASE_2 = VelveRexConstants.id("phase_2");
    public static final Identifier PHASE_3 = VelveRexConstants.id("phase_3");
    public static final Identifier PHASE_4 = VelveRexConstants.id("phase_4");
    public static final Identifier FOREVER_MODE = VelveRexConstants.id("forever_mode");
    public static final Identifier EMPLOYED = VelveRexConstants.id("employed");
    public static final Identifier CANNED_BEANS = VelveRexConstants.id("canned_beans");
    public static final Identifier BEAN_FAMILY = VelveRexConstants.id("bean_family");
    public static final Identifier MIRACLE = VelveRexConstants.id("miracle");

    // Criterion name awarded when granting an advancement.
    private static final String CRITERION = "unlocked";

    private VelveRexAdvancements() {
        // static utility
    }

    /**
     * Awards only the criterion named by CRITERION. The award counts only toward a criterion of
     * that name in the advancement's definition.
     */
    public static void grant(ServerPlayer player, Identifier advancementId) {
        MinecraftServer server = player.level().getServer();
        AdvancementHolder advancement = server.getAdvancements().get(advancementId);
        // A null holder means no advancement with that id is loaded on the server, so nothing is
        // awarded and no exception is raised.
        if (advancement != null) {
            player.getAdvancements().award(advancement, CRITERION);
        }
    }
}
