// Stand-in for Minecraft's ResourceKey: the id of an entry of some registry.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
