// Stand-in for Minecraft's Options: the hidden GUI (F1) and the chat settings.
package net.minecraft.client;

import net.minecraft.world.entity.player.ChatVisiblity;

public class Options {
    public boolean hideGui;
    private final OptionInstance<ChatVisiblity> chatVisibility = new OptionInstance<>(ChatVisiblity.FULL);
    private final OptionInstance<Double> chatScale = new OptionInstance<>(1.0);

    public OptionInstance<ChatVisiblity> chatVisibility() {
        return chatVisibility;
    }

    public OptionInstance<Double> chatScale() {
        return chatScale;
    }
}
