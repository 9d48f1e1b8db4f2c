/*
 * While a drone is being controlled, draws a white line box around each nearby entity in view
 * during the after-entities render stage. It also counts the boxed entities that aren't item
 * entities, for getVisibleNonItemEntityCount. The count is reset at the start of that stage every
 * frame, so it reflects only the last frame and stays 0 when not controlling. Range is measured
 * from the camera entity, which the controller sets to the drone during control.
 */
package com.evvotra.militaryex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "militaryex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DroneEntityOutlineRenderer {
    private static final float FRAME_RED = 1.0F;
    private static final float FRAME_GREEN = 1.0F;
    private static final float FRAME_BLUE = 1.0F;
    private static final float FRAME_ALPHA = 1.0F;
    private static final double FRAME_PADDING = 0.045D;

    private static int visibleNonItemEntityCount;

    private DroneEntityOutlineRenderer() {
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            return;
        }
        visibleNonItemEntityCount = 0;
        if (!DroneClientController.isControlling()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        Entity droneCamera = minecraft.m_91288_();
        if (minecraft.f_91073_ == null || droneCamera == null) {
            return;
        }

        Vec3 cameraPosition = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        // The boxes go into the shared buffer source and that batch is ended at the close of the
        // method, so they are drawn within this stage.
        VertexConsumer lines = buffers.m_6299_(RenderType.m_110504_());
        // Range is the effective render distance in chunks times 16 and is compared squared: 12
        // gives 192 blocks, or 36864.
        double renderRange = minecraft.f_91066_.m_193772_() * 16.0D;
        double renderRangeSquared = renderRange * renderRange;

        poseStack.m_85836_();
        // Box vertices are in world coordinates, so the pose is shifted by minus the camera
        // position, and the push and pop keep this shift out of later rendering.
        poseStack.m_85837_(-cameraPosition.f_82479_, -cameraPosition.f_82480_, -cameraPosition.f_82481_);
        for (Entity entity : minecraft.f_91073_.m_104735_()) {
            if (!shouldFrame(entity, droneCamera, renderRangeSquared)) {
                continue;
            }

            // Each box is the entity's bounding box grown by 0.045 on every side, so the lines sit
            // just outside the entity, and the frustum test uses this grown box.
            AABB frame = entity.m_20191_().m_82400_(FRAME_PADDING);
            if (!event.getFrustum().m_113029_(frame)) {
                continue;
            }

            if (!(entity instanceof ItemEntity)) {
                visibleNonItemEntityCount++;
            }
            LevelRenderer.m_109646_(poseStack, lines, frame, FRAME_RED, FRAME_GREEN, FRAME_BLUE, FRAME_ALPHA);
        }

        poseStack.m_85849_();
        buffers.m_109912_(RenderType.m_110504_());
    }

    public static int getVisibleNonItemEntityCount() {
        return visibleNonItemEntityCount;
    }

    /**
     * Rejects the camera entity itself and anything whose squared distance to it exceeds the
     * range; the four other checks filter on the entity's own state.
     */
    private static boolean shouldFrame(Entity entity, Entity droneCamera, double renderRangeSquared) {
        return entity != droneCamera
                && !entity.m_213877_()
                && entity.m_6084_()
                && !entity.m_5833_()
                && !entity.m_20145_()
                && entity.m_20280_(droneCamera) <= renderRangeSquared;
    }
}
