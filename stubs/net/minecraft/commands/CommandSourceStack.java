// Stand-in for Minecraft's CommandSourceStack: who runs a command, a player or the console (no player).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer server, ServerPlayer player) {
    public MinecraftServer getServer() {
        return server;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        chat(message.get());
    }

    public void sendFailure(Component message) {
        chat(message);
    }

    // Prints the line as the chat shows it, without its colour codes
    public static void chat(Component message) {
        System.out.println("[Chat] " + message.getString().replaceAll("§.", ""));
    }
}
