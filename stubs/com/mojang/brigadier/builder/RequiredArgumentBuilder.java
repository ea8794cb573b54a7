// Stand-in for Brigadier's RequiredArgumentBuilder: a named argument node with its type and suggestions.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;
    private SuggestionProvider<S> provider;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) {
        this.provider = provider;
        return this;
    }

    @Override
    public boolean accept(String word, CommandContext<S> context) throws CommandSyntaxException {
        // Brigadier lets an argument type read on past spaces; here the type gets exactly one
        // word.
        context.putArgument(name, type.parse(word));
        return true;
    }

    @Override
    public void suggest(String partial, CommandContext<S> context, List<String> suggestions) throws CommandSyntaxException {
        if (provider != null) {
            suggestions.addAll(provider.getSuggestions(context, new SuggestionsBuilder(partial)).join().list());
        }
    }
}
