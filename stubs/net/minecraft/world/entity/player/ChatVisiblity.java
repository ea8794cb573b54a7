// Stand-in for Minecraft's ChatVisiblity: the chat visibility setting.
package net.minecraft.world.entity.player;

public enum ChatVisiblity { FULL, SYSTEM, HIDDEN }
