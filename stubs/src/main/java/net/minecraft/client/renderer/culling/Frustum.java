// Stand-in for Minecraft's Frustum: a box is visible when some corner lies in front of the camera.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.*;

public record Frustum(Vec3 position, Vec3 forward) {
    public boolean m_113029_(AABB box) {
        for (int i = 0; i < 8; i++) {
            double x = ((i & 1) == 0 ? box.f_82288_ : box.f_82291_) - position.f_82479_;
            double y = ((i & 2) == 0 ? box.f_82289_ : box.f_82292_) - position.f_82480_;
            double z = ((i & 4) == 0 ? box.f_82290_ : box.f_82293_) - position.f_82481_;
            if (x * forward.f_82479_ + y * forward.f_82480_ + z * forward.f_82481_ > 0) return true;
        }
        return false;
    }
}
