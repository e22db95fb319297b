// Stand-in for brigadier's CommandSyntaxException: a checked error carrying its message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
