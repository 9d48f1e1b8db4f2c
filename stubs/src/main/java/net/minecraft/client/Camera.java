// Stand-in for Minecraft's Camera: eye position and angles from the camera entity; detached, 4 blocks back, turned round when mirrored.
package net.minecraft.client;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private boolean initialized;
    private Vec3 position = Vec3.f_82478_;
    private float yRot;
    private float xRot;

    public void m_90575_(BlockGetter level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
        initialized = true;
        m_90572_(Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()), Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_()));
        m_90581_(new Vec3(entity.f_19854_ + (entity.m_20185_() - entity.f_19854_) * partialTick,
                entity.f_19855_ + (entity.m_20186_() - entity.f_19855_) * partialTick + entity.m_146892_().f_82480_ - entity.m_20186_(),
                entity.f_19856_ + (entity.m_20189_() - entity.f_19856_) * partialTick));
        if (mirrored) m_90572_(yRot + 180.0F, -xRot);
        // The level argument is unused, so the detached camera always sits 4 blocks back, whereas
        // Minecraft's Camera shortens that distance when blocks are in the way.
        if (detached) m_90581_(position.m_82549_(forward().m_82490_(-4.0D)));
    }

    protected void m_90581_(Vec3 position) { this.position = position; }

    protected void m_90572_(float yaw, float pitch) {
        yRot = yaw;
        xRot = pitch;
    }

    public Vec3 m_90583_() { return position; }

    public float m_90590_() { return yRot; }

    public float m_90589_() { return xRot; }

    public boolean m_90593_() { return initialized; }

    public Vec3 forward() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 up() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.sin(pitch), Math.cos(pitch), Math.cos(yaw) * Math.sin(pitch));
    }
}
