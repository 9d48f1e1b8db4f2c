// Stand-in for Minecraft's ClientboundAddEntityPacket: what a client needs to create an entity it is sent.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

/**
 * Copies the entity's exact angles and velocity, while Minecraft's packet packs angles into bytes
 * and velocity into clamped, scaled shorts.
 */
public final class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    public final int id;
    public final UUID uuid;
    public final EntityType<?> type;
    public final double x;
    public final double y;
    public final double z;
    public final float yRot;
    public final float xRot;
    public final Vec3 deltaMovement;

    public ClientboundAddEntityPacket(Entity entity) {
        this.id = entity.m_19879_();
        this.uuid = entity.m_20148_();
        this.type = entity.m_6095_();
        this.x = entity.m_20185_();
        this.y = entity.m_20186_();
        this.z = entity.m_20189_();
        this.yRot = entity.m_146908_();
        this.xRot = entity.m_146909_();
        this.deltaMovement = entity.m_20184_();
    }

    @Override
    public void m_5797_(ClientGamePacketListener listener) {
        listener.m_6771_(this);
    }
}
