// Stand-in for Minecraft's Component: styled text with appended siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    /** No language files are loaded: a translatable component reads as its key. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(key);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }

    String text();

    Style getStyle();

    List<Component> getSiblings();

    default String getString() {
        StringBuilder out = new StringBuilder(text());
        for (Component sibling : getSiblings()) {
            out.append(sibling.getString());
        }
        return out.toString();
    }
}
