// Stand-in for Minecraft's ModelPart: a baked part; rendering records each part that has boxes.
package net.minecraft.client.model.geom;

import java.util.Map;

import com.mojang.blaze3d.vertex.*;

public record ModelPart(String name, int boxes, Map<String, ModelPart> children) {
    public void m_104306_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        if (boxes > 0) buffer.draw("part " + name + " boxes " + boxes + " at " + pose.origin());
        children.values().forEach(child -> child.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha));
    }
}
