// Stand-in for Minecraft's CommandBuildContext: the registries commands are built with; none are needed here.
package net.minecraft.commands;

public class CommandBuildContext {
}
