// Stand-in for Minecraft's Font: every character is 6 px wide; split wraps at word boundaries.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public int width(FormattedCharSequence text) {
        return width(text.text());
    }

    /** Wraps at spaces to fit maxWidth; each line keeps the styles of its text. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        // Overlong words stay whole and a newline starts no new line here; the game splits such
        // words and breaks lines at each newline.
        StringBuilder chars = new StringBuilder();
        List<Style> styles = new ArrayList<>();
        collect(text, Style.EMPTY, chars, styles);
        List<FormattedCharSequence> lines = new ArrayList<>();
        int lineStart = -1;
        int lineEnd = -1;
        for (int ws = 0; ws < chars.length(); ws++) {
            if (chars.charAt(ws) == ' ') {
                continue;
            }
            int we = ws;
            while (we < chars.length() && chars.charAt(we) != ' ') {
                we++;
            }
            if (lineStart >= 0 && (we - lineStart) * CHAR_WIDTH > maxWidth) {
                lines.add(line(chars, styles, lineStart, lineEnd));
                lineStart = -1;
            }
            lineStart = lineStart < 0 ? ws : lineStart;
            lineEnd = we;
            ws = we;
        }
        lines.add(line(chars, styles, Math.max(lineStart, 0), Math.max(lineEnd, 0)));
        return lines;
    }

    private static void collect(Component c, Style parent, StringBuilder chars, List<Style> styles) {
        Style own = c.getStyle();
        Style style = new Style(own.color() != null ? own.color() : parent.color(), own.bold() || parent.bold(), own.italic() || parent.italic());
        chars.append(c.text());
        c.text().chars().forEach(ch -> styles.add(style));
        c.getSiblings().forEach(sibling -> collect(sibling, style, chars, styles));
    }

    private static FormattedCharSequence line(StringBuilder chars, List<Style> styles, int from, int to) {
        List<FormattedCharSequence.Run> runs = new ArrayList<>();
        for (int i = from; i < to; ) {
            int j = i;
            while (j < to && styles.get(j).equals(styles.get(i))) {
                j++;
            }
            runs.add(new FormattedCharSequence.Run(chars.substring(i, j), styles.get(i)));
            i = j;
        }
        return new FormattedCharSequence(runs);
    }
}
