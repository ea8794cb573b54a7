// Stand-in for Brigadier's CommandDispatcher: runs and completes commands over the registered nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        // Brigadier reads quoted strings and tries other branches when an argument fails to parse;
        // this splits on single spaces, takes the first child that accepts each word, and lets a
        // parse error end the call.
        ArgumentBuilder<S, ?> node = walk(input, context);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.getCommand().run(context);
    }

    // Suggestions for the last, partial word of the input
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        int space = input.lastIndexOf(' ');
        ArgumentBuilder<S, ?> node = walk(input.substring(0, Math.max(space, 0)), context);
        List<String> suggestions = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : node == null ? List.<ArgumentBuilder<S, ?>>of() : node.getChildren()) {
            child.suggest(input.substring(space + 1), context, suggestions);
        }
        return suggestions;
    }

    // Follows the words through the nodes, parsing arguments into the context; null when a word matches nothing
    private ArgumentBuilder<S, ?> walk(String input, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (String word : input.isEmpty() ? new String[0] : input.split(" ")) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                if (next == null && child.accept(word, context)) next = child;
            }
            if (next == null) return null;
            node = next;
        }
        return node;
    }
}
