// Stand-in for Minecraft's Window: 1920x1080 at GUI scale 3.
package com.mojang.blaze3d.platform;

public class Window {
    public int getGuiScaledHeight() {
        return 1080 / 3;
    }
}
