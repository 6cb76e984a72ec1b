/* Stand-in for Fabric API's PacketSender, handed to join listeners. */
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
