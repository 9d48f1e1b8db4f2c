/*
 * After the camera's own setup finishes, overrides its position and rotation with a transition
 * pose that DroneClientController computes for the current partial tick. The two shadowed methods
 * are this camera's methods that take the pose's position and its yaw and pitch.
 */
package com.evvotra.militaryex.mixin.client;

import com.evvotra.militaryex.client.DroneClientController;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class CameraMixin {
    @Shadow
    protected abstract void m_90581_(Vec3 position);

    @Shadow
    protected abstract void m_90572_(float yaw, float pitch);

    /**
     * Injecting at TAIL lets vanilla placement run first, so the override replaces it only while a
     * transition pose exists.
     */
    @Inject(method = "setup", at = @At("TAIL"))
    private void militaryex$animateDroneCamera(BlockGetter level, Entity cameraEntity, boolean detached,
                                               boolean mirrored, float partialTick, CallbackInfo callback) {
        Camera camera = (Camera) (Object) this;
        DroneClientController.CameraTransitionPose transition = DroneClientController.getCameraTransitionPose(camera, partialTick);
        // No pose means no transition is active, and the camera keeps what setup computed.
        if (transition == null) {
            return;
        }

        m_90581_(transition.position());
        m_90572_(transition.yaw(), transition.pitch());
    }
}
