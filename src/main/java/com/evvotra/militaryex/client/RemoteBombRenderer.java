/*
 * Renders a remote bomb entity with RemoteBombModel, lifted slightly and turned to the entity's
 * yaw inside its own pose push. The base renderer then draws its own extras on the unchanged pose.
 */
package com.evvotra.militaryex.client;

import com.evvotra.militaryex.entity.RemoteBombEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public final class RemoteBombRenderer extends EntityRenderer<RemoteBombEntity> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("militaryex", "textures/entity/remote_bomb.png");
    private final RemoteBombModel model;

    public RemoteBombRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new RemoteBombModel(context.m_174023_(RemoteBombModel.LAYER));
        this.f_114477_ = 0.35F;
    }

    @Override
    public void m_7392_(RemoteBombEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // The 0.04 block lift comes before the turn, so it stays vertical.
        poseStack.m_85837_(0.0, 0.04, 0.0);
        // A yaw of 0 turns the model 180 degrees, and a yaw of 90 turns it 90.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entityYaw));
        VertexConsumer buffer = bufferSource.m_6299_(RenderType.m_110458_(TEXTURE));
        // A white tint and no overlay leave the texture colours as they are.
        this.model.m_7695_(poseStack, buffer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
        // This runs after the pop, so the base renderer gets the pose exactly as it was passed in.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(RemoteBombEntity entity) {
        return TEXTURE;
    }
}
