// Stand-in for Fabric's HudElementRegistry: the HUD elements, drawn in order each frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public class HudElementRegistry {
    private static final List<HudElement> ELEMENTS = new ArrayList<>();

    /**
     * The id is ignored here; Fabric keys the element by it.
     */
    public static void addLast(Identifier id, HudElement element) {
        ELEMENTS.add(element);
    }

    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        ELEMENTS.forEach(e -> e.render(graphics, deltaTracker));
    }
}
