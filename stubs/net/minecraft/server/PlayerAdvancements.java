// Stand-in for Minecraft's PlayerAdvancements: one player's progress in each advancement.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.Identifier;

public class PlayerAdvancements {
    private final Map<Identifier, AdvancementProgress> progress = new HashMap<>();

    public AdvancementProgress getOrStartProgress(AdvancementHolder holder) {
        return progress.computeIfAbsent(holder.id(), id -> new AdvancementProgress(holder.value().criteria()));
    }

    /**
     * Only marks the criterion; Minecraft also gives rewards and announces completion.
     */
    public boolean award(AdvancementHolder holder, String criterion) {
        return getOrStartProgress(holder).grantProgress(criterion);
    }
}
