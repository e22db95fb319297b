// Stand-in for brigadier's StringArgumentType: one unquoted word, or the rest of the input.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    public boolean isGreedy() {
        return greedy;
    }

    @Override
    public String parse(StringReader reader) {
        if (!greedy) {
            return reader.readUnquotedString();
        }
        String rest = reader.getRemaining();
        reader.setCursor(reader.getString().length());
        return rest;
    }
}
