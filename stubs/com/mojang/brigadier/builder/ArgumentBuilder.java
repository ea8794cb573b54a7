// Stand-in for Brigadier's ArgumentBuilder: a command node with its children and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    public List<ArgumentBuilder<S, ?>> getChildren() {
        return children;
    }

    public Command<S> getCommand() {
        return command;
    }

    // Whether this node takes the word; an argument node stores its parsed value in the context
    public abstract boolean accept(String word, CommandContext<S> context) throws CommandSyntaxException;

    // Literal words are not suggested
    public void suggest(String partial, CommandContext<S> context, List<String> suggestions) throws CommandSyntaxException {
    }
}
