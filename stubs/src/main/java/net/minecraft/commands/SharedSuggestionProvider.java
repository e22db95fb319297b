// Stand-in for Minecraft's SharedSuggestionProvider: suggests the names that start with what was typed.
package net.minecraft.commands;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Stream<String> names, SuggestionsBuilder builder) {
        String typed = builder.getRemainingLowerCase();
        names.filter(n -> n.toLowerCase(Locale.ROOT).startsWith(typed)).forEach(builder::suggest);
        return builder.buildFuture();
    }
}
