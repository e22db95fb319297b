// Stand-in for brigadier's ParseResults: the input and source, and either the parsed command or the parse error.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record ParseResults<S>(String input, S source, CommandContext<S> context, Command<S> command,
                              CommandSyntaxException exception) {
}
