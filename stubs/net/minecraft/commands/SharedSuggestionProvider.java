// Stand-in for Minecraft's SharedSuggestionProvider: suggests the candidates that start with what was typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Stream<String> candidates, SuggestionsBuilder builder) {
        // This is a case-sensitive prefix test only, while Minecraft lowercases both sides and
        // also matches after separators such as underscores.
        candidates.filter(c -> c.startsWith(builder.getRemaining())).forEach(builder::suggest);
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> suggest(Iterable<String> candidates, SuggestionsBuilder builder) {
        return suggest(StreamSupport.stream(candidates.spliterator(), false), builder);
    }
}
