/*
 * Defines a fixed box model for the remote bomb: a base plate, two charges, an electronics block,
 * crossed clamps, wiring and a small light. Every part hangs straight off the root with a zero
 * pose. setupAnim does nothing, so the mesh never moves, and rendering passes the whole root to
 * the buffer in one call.
 */
package com.evvotra.militaryex.client;

import com.evvotra.militaryex.entity.RemoteBombEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public final class RemoteBombModel extends EntityModel<RemoteBombEntity> {

    /**
     * RemoteBombRenderer bakes its ModelPart from this layer key; createBodyLayer supplies the
     * matching definition.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("militaryex", "remote_bomb"),
            "main"
    );

    private final ModelPart root;

    public RemoteBombModel(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Box arguments are the corner x, y, z and then the size in 1/16 block units. So the plate
        // is 14 by 10 across and runs from y -1.5 to 0.
        root.m_171599_("base_plate", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-7.0F, -1.5F, -5.0F, 14.0F, 1.5F, 10.0F),
                PartPose.f_171404_);
        // Each charge is two boxes sharing one texture offset, at z -4.1 to -0.6 and 0.6 to 4.1.
        // The right charge mirrors this at x 0.5 to 6.2, leaving a 1 unit gap along the middle.
        root.m_171599_("left_charge", CubeListBuilder.m_171558_()
                .m_171514_(128, 0).m_171481_(-6.2F, -4.7F, -4.1F, 5.7F, 3.3F, 3.5F)
                .m_171481_(-6.2F, -4.7F, 0.6F, 5.7F, 3.3F, 3.5F),
                PartPose.f_171404_);
        root.m_171599_("right_charge", CubeListBuilder.m_171558_()
                .m_171514_(158, 16).m_171481_(0.5F, -4.7F, -4.1F, 5.7F, 3.3F, 3.5F)
                .m_171481_(0.5F, -4.7F, 0.6F, 5.7F, 3.3F, 3.5F),
                PartPose.f_171404_);
        root.m_171599_("center_electronics", CubeListBuilder.m_171558_()
                .m_171514_(0, 128).m_171481_(-2.75F, -6.0F, -2.6F, 5.5F, 1.5F, 5.2F),
                PartPose.f_171404_);
        // One bar runs along x and one along z, crossing at the centre above the charges.
        root.m_171599_("steel_clamps", CubeListBuilder.m_171558_()
                .m_171514_(128, 128).m_171481_(-7.35F, -5.25F, -0.45F, 14.7F, 0.7F, 0.9F)
                .m_171481_(-0.45F, -5.25F, -5.2F, 0.9F, 0.7F, 10.4F),
                PartPose.f_171404_);
        root.m_171599_("wiring", CubeListBuilder.m_171558_()
                .m_171514_(70, 162).m_171481_(-5.4F, -5.45F, -0.25F, 4.0F, 0.35F, 0.5F)
                .m_171481_(1.4F, -5.45F, -0.25F, 4.0F, 0.35F, 0.5F),
                PartPose.f_171404_);
        // It reaches y -6.55, past the electronics at -6.0, which makes it the outermost part on
        // that axis.
        root.m_171599_("armed_light", CubeListBuilder.m_171558_()
                .m_171514_(92, 140).m_171481_(-0.85F, -6.55F, -0.85F, 1.7F, 0.65F, 1.7F),
                PartPose.f_171404_);

        // Texture offsets such as 128, 128 are read against this 256 by 256 sheet size.
        return LayerDefinition.m_171565_(mesh, 256, 256);
    }

    @Override
    public void m_6973_(RemoteBombEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // The tint and light values come straight from the caller; RemoteBombRenderer passes 1.0
        // for each colour.
        this.root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
