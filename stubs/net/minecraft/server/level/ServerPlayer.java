// Stand-in for Minecraft's ServerPlayer: a player's id, advancements and recipe book.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.PlayerAdvancements;
import net.minecraft.stats.ServerRecipeBook;

public class ServerPlayer {
    private final UUID uuid;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private final ServerRecipeBook recipeBook = new ServerRecipeBook();

    public ServerPlayer(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public ServerRecipeBook getRecipeBook() {
        return recipeBook;
    }
}
