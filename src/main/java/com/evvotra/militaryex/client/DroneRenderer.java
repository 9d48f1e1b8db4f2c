/*
 * Draws the drone through GeckoLib with DroneModel. When the entity carries a block, it then draws
 * that block beneath the body, turned by the same yaw, roll and pitch that tilt the model.
 */
package com.evvotra.militaryex.client;

import com.evvotra.militaryex.entity.DroneEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class DroneRenderer extends GeoEntityRenderer<DroneEntity> {

    public DroneRenderer(EntityRendererProvider.Context context) {
        super(context, new DroneModel());
        this.f_114477_ = 0.7F;
    }

    @Override
    public void m_7392_(DroneEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        // An empty optional means nothing is carried, so only the drone is drawn.
        BlockState carried = entity.getCarriedBlock().orElse(null);
        if (carried == null) {
            return;
        }

        // 運搬中のブロックを機体の姿勢に合わせて機体の下に描画する
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entityYaw));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(entity.getVisualBodyRoll(partialTick)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(entity.getVisualBodyPitch(partialTick)));
        // Order matters here. The rotations pivot on the drone's origin, then the block drops 0.48
        // below it and shrinks to 0.72. The last -0.5 shift centres the unit block on that point,
        // which after scaling moves it 0.36 along each axis.
        poseStack.m_85837_(0.0, -0.48, 0.0);
        poseStack.m_85841_(0.72F, 0.72F, 0.72F);
        poseStack.m_85837_(-0.5, -0.5, -0.5);

        Minecraft.m_91087_().m_91289_().m_110912_(carried, poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);
        // Pops the pose pushed above so later rendering sees the stack as it was passed in.
        poseStack.m_85849_();
    }
}
