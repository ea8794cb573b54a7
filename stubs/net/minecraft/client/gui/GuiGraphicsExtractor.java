// Stand-in for Minecraft's GuiGraphicsExtractor: the renderer prints each text as "x,y #AARRGGBB text".
package net.minecraft.client.gui;

public class GuiGraphicsExtractor {
    /**
     * shadow is ignored; Minecraft draws a drop shadow when true.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        System.out.printf("%d,%d #%08X %s%n", x, y, color, text);
    }
}
