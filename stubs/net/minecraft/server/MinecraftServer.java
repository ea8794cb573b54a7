// Stand-in for Minecraft's server: advancements, recipes, players, the command dispatcher and ticks.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final ServerAdvancementManager advancements;
    private final RecipeManager recipeManager;
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(ServerAdvancementManager advancements, RecipeManager recipeManager) {
        this.advancements = advancements;
        this.recipeManager = recipeManager;
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext(), Commands.CommandSelection.INTEGRATED);
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public CommandDispatcher<CommandSourceStack> getCommandDispatcher() {
        return dispatcher;
    }

    public void tick() {
        // Only the end-of-tick event fires; Minecraft also fires the start event and ticks the
        // worlds in between.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
