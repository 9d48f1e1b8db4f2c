/*
 * Renders the drone item through GeckoLib with placement set per display context. The overridden
 * render method pushes the pose, applies the context's transform, delegates to the GeckoLib
 * renderer and pops, so the adjustment never reaches other items. The GUI view centres, tilts
 * about two axes and shrinks the model, while other contexts only scale it.
 */
package com.evvotra.militaryex.client;

import com.evvotra.militaryex.content.DroneItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public final class DroneItemRenderer extends GeoItemRenderer<DroneItem> {
    public DroneItemRenderer() {
        super(new DroneItemModel());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
            MultiBufferSource buffers, int packedLight, int packedOverlay) {
        poseStack.m_85836_();
        applyDisplayTransform(displayContext, poseStack);
        super.m_108829_(stack, displayContext, poseStack, buffers, packedLight, packedOverlay);
        poseStack.m_85849_();
    }

    /**
     * The GUI case rotates and scales about the block centre by moving to 0.5, turning, scaling to
     * 45% and moving back. GROUND is raised 0.16 and halved, and the hand and frame cases only
     * scale about the origin. Contexts not listed keep the model's own size.
     */
    private static void applyDisplayTransform(ItemDisplayContext displayContext, PoseStack poseStack) {
        switch (displayContext) {
            case GUI:
                poseStack.m_85837_(0.5D, 0.5D, 0.5D);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(30.0F));
                poseStack.m_252781_(Axis.f_252436_.m_252977_(-38.0F));
                poseStack.m_85841_(0.45F, 0.45F, 0.45F);
                poseStack.m_85837_(-0.5D, -0.51D, -0.5D);
                break;
            case GROUND:
                poseStack.m_85837_(0.0D, 0.16D, 0.0D);
                poseStack.m_85841_(0.50F, 0.50F, 0.50F);
                break;
            case FIXED:
                poseStack.m_85841_(0.72F, 0.72F, 0.72F);
                break;
            case FIRST_PERSON_LEFT_HAND:
            case FIRST_PERSON_RIGHT_HAND:
                poseStack.m_85841_(0.58F, 0.58F, 0.58F);
                break;
            case THIRD_PERSON_LEFT_HAND:
            case THIRD_PERSON_RIGHT_HAND:
                poseStack.m_85841_(0.46F, 0.46F, 0.46F);
                break;
            default:
                break;
        }
    }
}
