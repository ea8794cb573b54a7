// Stand-in for Minecraft's ServerRecipeBook: the recipes a player has unlocked.
package net.minecraft.stats;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;

public class ServerRecipeBook {
    private final Set<ResourceKey<?>> known = new HashSet<>();

    public void add(ResourceKey<?> recipe) {
        known.add(recipe);
    }

    public boolean contains(ResourceKey<?> recipe) {
        return known.contains(recipe);
    }
}
