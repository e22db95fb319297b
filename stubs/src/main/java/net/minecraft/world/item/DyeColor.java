// Stand-in for Minecraft's DyeColor: the sixteen dyes by id and name.
package net.minecraft.world.item;

import java.util.Locale;

public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    public int getId() {
        return ordinal();
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static DyeColor byId(int id) {
        return values()[id];
    }
}
