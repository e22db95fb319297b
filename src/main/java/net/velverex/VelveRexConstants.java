package net.velverex;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VelveRexConstants {
    public static final String MOD_ID = "velverex";
    public static final Logger LOGGER = LoggerFactory.getLogger("VelveRex");

    private VelveRexConstants() {}

    /**
     * Builds an identifier in this mod's namespace, e.g. id("bean") gives velverex:bean.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
