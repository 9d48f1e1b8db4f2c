// Stand-in for Minecraft's LevelRenderer: the line box helper, recorded.
package net.minecraft.client.renderer;

import java.util.Locale;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.world.phys.AABB;

public final class LevelRenderer {
    private LevelRenderer() {
    }

    public static void m_109646_(PoseStack pose, VertexConsumer consumer, AABB box, float red, float green, float blue, float alpha) {
        // Records one text line in place of the box's line vertices.
        consumer.draw(String.format(Locale.ROOT, "line box %s pose %s rgba %.2f %.2f %.2f %.2f", box, pose.origin(), red, green, blue, alpha));
    }
}
