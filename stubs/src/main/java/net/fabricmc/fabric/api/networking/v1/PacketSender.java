// Stand-in for Fabric's PacketSender marker.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
