// Stand-in for Minecraft's DeltaTracker: the frame's timing, which the HUD doesn't read.
package net.minecraft.client;

public interface DeltaTracker {
}
