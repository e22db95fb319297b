// Stand-in for brigadier's CommandDispatcher: a tree of literal and argument nodes that parses, runs and suggests.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

    /** Adds the literal to the tree, merging it into a literal of the same name; returns the merged node. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // This returns whatever node the tree holds under that name, which after a merge is the
        // node already there; brigadier's own register returns the node just built instead.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.exception() != null) {
            throw parse.exception();
        }
        return parse.command().run(parse.context());
    }

    public ParseResults<S> parse(String input, S source) {
        CommandSyntaxException[] error = new CommandSyntaxException[1];
        ParseResults<S> result = parseFrom(root, input, 0, source, new LinkedHashMap<>(), error);
        if (result != null) {
            return result.command() != null ? result
                    : new ParseResults<>(input, source, result.context(), null, new CommandSyntaxException(UNKNOWN));
        }
        return new ParseResults<>(input, source, null, null, error[0] != null ? error[0] : new CommandSyntaxException(UNKNOWN));
    }

    // pos is just past the text of node; returns the first complete parse in registration order (with or without a
    // command, as brigadier takes it) or null, keeping the first argument error.
    private ParseResults<S> parseFrom(CommandNode<S> node, String input, int pos, S source, Map<String, Object> args,
                                      CommandSyntaxException[] error) {
        if (pos == input.length()) {
            return new ParseResults<>(input, source, new CommandContext<>(source, input, args), node.getCommand(), null);
        }
        if (node != root) {
            if (input.charAt(pos) != ' ' || pos + 1 == input.length()) {
                return null;
            }
            pos++;
        }
        int end = input.indexOf(' ', pos);
        String word = input.substring(pos, end < 0 ? input.length() : end);
        CommandNode<S> literal = node.getChild(word);
        if (literal instanceof LiteralCommandNode && literal.canUse(source)) {
            return parseFrom(literal, input, pos + word.length(), source, args, error);
        }
        for (ArgumentCommandNode<S, ?> argument : arguments(node, source)) {
            StringReader reader = new StringReader(input);
            reader.setCursor(pos);
            Object value;
            try {
                value = argument.getType().parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                }
            } catch (CommandSyntaxException e) {
                if (error[0] == null) {
                    error[0] = e;
                }
                continue;
            }
            Map<String, Object> next = new LinkedHashMap<>(args);
            next.put(argument.getName(), value);
            ParseResults<S> result = parseFrom(argument, input, reader.getCursor(), source, next, error);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    // The usable argument children, in the order they were registered.
    private List<ArgumentCommandNode<S, ?>> arguments(CommandNode<S> node, S source) {
        List<ArgumentCommandNode<S, ?>> result = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode<S, ?> argument && child.canUse(source)) {
                result.add(argument);
            }
        }
        return result;
    }

    private static boolean isGreedy(ArgumentCommandNode<?, ?> node) {
        return node.getType() instanceof StringArgumentType type && type.isGreedy();
    }

    /** Suggests for the last (possibly empty) word: matching literal names and the arguments' providers. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        Set<String> texts = new LinkedHashSet<>();
        suggestFrom(root, parse.input(), 0, parse.source(), new LinkedHashMap<>(), texts);
        SuggestionsBuilder builder = new SuggestionsBuilder(parse.input(), parse.input().lastIndexOf(' ') + 1);
        texts.forEach(builder::suggest);
        return builder.buildFuture();
    }

    // pos is the start of the text after node.
    private void suggestFrom(CommandNode<S> node, String input, int pos, S source, Map<String, Object> args, Set<String> out) {
        String rest = input.substring(pos);
        boolean last = rest.indexOf(' ') < 0;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child instanceof ArgumentCommandNode<S, ?> argument) {
                SuggestionProvider<S> provider = argument.getCustomSuggestions();
                if (provider != null && (last || isGreedy(argument))) {
                    try {
                        provider.getSuggestions(new CommandContext<>(source, input, args), new SuggestionsBuilder(input, pos))
                                .join().getList().forEach(suggestion -> out.add(suggestion.getText()));
                    } catch (CommandSyntaxException ignored) {
                        // A provider that fails suggests nothing.
                    }
                }
                if (last || isGreedy(argument)) {
                    continue;
                }
                StringReader reader = new StringReader(input);
                reader.setCursor(pos);
                try {
                    Object value = argument.getType().parse(reader);
                    if (reader.canRead() && reader.peek() == ' ') {
                        Map<String, Object> next = new LinkedHashMap<>(args);
                        next.put(argument.getName(), value);
                        suggestFrom(argument, input, reader.getCursor() + 1, source, next, out);
                    }
                } catch (CommandSyntaxException ignored) {
                    // Nothing to suggest past an argument that does not parse.
                }
            } else if (last) {
                if (child.getName().toLowerCase(Locale.ROOT).startsWith(rest.toLowerCase(Locale.ROOT))) {
                    out.add(child.getName());
                }
            } else if (rest.startsWith(child.getName() + " ")) {
                suggestFrom(child, input, pos + child.getName().length() + 1, source, args, out);
            }
        }
    }
}
