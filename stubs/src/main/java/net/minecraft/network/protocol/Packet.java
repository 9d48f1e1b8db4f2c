// Stand-in for Minecraft's Packet (net.minecraft.network.protocol).
package net.minecraft.network.protocol;

public interface Packet<T extends PacketListener> {
    void m_5797_(T listener);
}
