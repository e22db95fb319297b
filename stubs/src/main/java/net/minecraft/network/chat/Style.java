// Stand-in for Minecraft's Style: a colour and bold/italic flags.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean bold, boolean italic) {
    public static final Style EMPTY = new Style(null, false, false);

    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case BOLD -> new Style(color, true, italic);
            case ITALIC -> new Style(color, bold, true);
            // Unlike Minecraft, reset keeps this style instead of giving EMPTY.
            default -> format.isColor() ? new Style(format, bold, italic) : this;
        };
    }

    public ChatFormatting getColor() {
        return color;
    }

    public boolean isBold() {
        return bold;
    }
}
