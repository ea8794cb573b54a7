// Stand-in for Minecraft's IdentifierArgument: a command argument holding an Identifier.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.Identifier;

public class IdentifierArgument implements ArgumentType<Identifier> {
    public static IdentifierArgument id() {
        return new IdentifierArgument();
    }

    public static Identifier getId(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Identifier.class);
    }

    @Override
    public Identifier parse(String word) throws CommandSyntaxException {
        Identifier id = Identifier.tryParse(word);
        if (id == null) throw new CommandSyntaxException("Invalid identifier: " + word);
        return id;
    }
}
