// Stand-in for Minecraft's RecipeManager: the server's recipes.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.List;

public record RecipeManager(List<RecipeHolder<?>> recipes) {
    public Collection<RecipeHolder<?>> getRecipes() {
        return recipes;
    }
}
