// Stand-in for brigadier's StringReader: a cursor over the command input for argument parsers.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isUnquoted(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }

    public String readString() throws CommandSyntaxException {
        if (!canRead() || (peek() != '"' && peek() != '\'')) {
            return readUnquotedString();
        }
        char quote = string.charAt(cursor++);
        StringBuilder out = new StringBuilder();
        while (canRead()) {
            char c = string.charAt(cursor++);
            if (c == quote) {
                return out.toString();
            }
            // Any character after a backslash is kept as it is; brigadier's StringReader accepts
            // only an escaped quote or backslash and throws an invalid-escape error for any other.
            out.append(c == '\\' && canRead() ? string.charAt(cursor++) : c);
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (peek() >= '0' && peek() <= '9' || peek() == '-' || peek() == '.')) {
            skip();
        }
        String number = string.substring(start, cursor);
        if (number.isEmpty()) {
            throw new CommandSyntaxException("Expected integer");
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid integer '" + number + "'");
        }
    }

    private static boolean isUnquoted(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }
}
