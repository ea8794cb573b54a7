// Stand-in for Fabric's PacketSender: the mod sends through ServerPlayNetworking, not through this.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
