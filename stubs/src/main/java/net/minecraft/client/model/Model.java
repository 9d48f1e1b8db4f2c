// Stand-in for Minecraft's Model: something drawn into a buffer.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.*;

public abstract class Model {
    public abstract void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha);
}
