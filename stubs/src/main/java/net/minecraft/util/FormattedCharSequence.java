// Stand-in for Minecraft's FormattedCharSequence: one wrapped line of text, as runs of styled text.
package net.minecraft.util;

import java.util.List;

import net.minecraft.network.chat.Style;

public record FormattedCharSequence(List<Run> runs) {
    public String text() {
        StringBuilder out = new StringBuilder();
        runs.forEach(run -> out.append(run.text()));
        return out.toString();
    }

    public record Run(String text, Style style) {
    }
}
