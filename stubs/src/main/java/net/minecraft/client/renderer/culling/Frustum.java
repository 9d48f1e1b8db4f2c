// Stand-in for Minecraft's Frustum: the view's perspective pyramid; a box is culled when all its corners lie outside one side plane.
package net.minecraft.client.renderer.culling;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.*;

public final class Frustum {
    private final Vec3 position;
    /** Inward normals of the right, left, top and bottom planes, each through the camera. */
    private final Vec3[] planes;

    /** The vertical field of view in degrees and the window's width over height. */
    public Frustum(Camera camera, double fov, double aspect) {
        this.position = camera.m_90583_();
        Vec3 forward = camera.forward();
        Vec3 up = camera.up();
        Vec3 right = new Vec3(forward.f_82480_ * up.f_82481_ - forward.f_82481_ * up.f_82480_,
                forward.f_82481_ * up.f_82479_ - forward.f_82479_ * up.f_82481_, forward.f_82479_ * up.f_82480_ - forward.f_82480_ * up.f_82479_);
        double tan = Math.tan(Math.toRadians(fov) / 2.0D);
        Vec3 side = forward.m_82490_(tan * aspect);
        Vec3 height = forward.m_82490_(tan);
        this.planes = new Vec3[] {side.m_82549_(right.m_82490_(-1.0D)), side.m_82549_(right), height.m_82549_(up.m_82490_(-1.0D)), height.m_82549_(up)};
    }

    public boolean m_113029_(AABB box) {
        for (Vec3 plane : planes) {
            boolean inside = false;
            for (int i = 0; i < 8 && !inside; i++) {
                double x = ((i & 1) == 0 ? box.f_82288_ : box.f_82291_) - position.f_82479_;
                double y = ((i & 2) == 0 ? box.f_82289_ : box.f_82292_) - position.f_82480_;
                double z = ((i & 4) == 0 ? box.f_82290_ : box.f_82293_) - position.f_82481_;
                inside = x * plane.f_82479_ + y * plane.f_82480_ + z * plane.f_82481_ >= 0;
            }
            if (!inside) return false;
        }
        return true;
    }
}
