// Stand-in for Minecraft's ClientPacketListener: makes the client copy of an entity the server spawns.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.*;
import net.minecraft.world.entity.Entity;

public record ClientPacketListener(Minecraft minecraft) implements ClientGamePacketListener {
    @Override
    public void m_6771_(ClientboundAddEntityPacket packet) {
        ClientLevel level = minecraft.f_91073_;
        Entity entity = packet.type.m_20615_(level);
        // A type that makes no entity is skipped silently in this stub, where Minecraft logs a
        // warning.
        if (entity == null) return;
        entity.m_20234_(packet.id);
        entity.m_20084_(packet.uuid);
        entity.m_7678_(packet.x, packet.y, packet.z, packet.yRot, packet.xRot);
        entity.m_20256_(packet.deltaMovement);
        level.m_7967_(entity);
    }
}
