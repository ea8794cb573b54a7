// Stand-in for Minecraft's ChatComponent: the chat's height in pixels for a 0..1 setting.
package net.minecraft.client.gui.components;

public class ChatComponent {
    public static int getHeight(double setting) {
        return (int) (setting * 180);
    }
}
