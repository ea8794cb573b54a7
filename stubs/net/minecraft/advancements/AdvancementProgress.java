// Stand-in for Minecraft's AdvancementProgress: which criteria of an advancement a player has.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<String> criteria;
    private final Set<String> completed = new HashSet<>();

    public AdvancementProgress(List<String> criteria) {
        this.criteria = criteria;
    }

    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && completed.add(criterion);
    }

    public boolean isDone() {
        // This needs every criterion, while Minecraft needs one criterion from each requirement
        // group.
        return completed.size() == criteria.size();
    }

    public Iterable<String> getCompletedCriteria() {
        return criteria.stream().filter(completed::contains).toList();
    }

    public Iterable<String> getRemainingCriteria() {
        return criteria.stream().filter(c -> !completed.contains(c)).toList();
    }
}
