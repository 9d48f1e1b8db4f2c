// Stand-in for Mojang's PoseStack (com.mojang.blaze3d.vertex): a stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.*;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class PoseStack {
    /**
     * Each entry keeps only a position matrix; Minecraft's PoseStack also keeps a normal matrix in
     * every entry.
     */
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    public void m_85836_() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void m_85849_() {
        stack.pop();
    }

    public void m_85837_(double x, double y, double z) {
        stack.peek().translate((float) x, (float) y, (float) z);
    }

    public void m_85841_(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    public void m_252781_(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }

    /** For draw records, e.g. "(1.00, 2.00, 3.00)", with " scale 0.45" when scaled. */
    public String origin() {
        Vector3f o = stack.peek().transformPosition(new Vector3f());
        float scale = stack.peek().getScale(new Vector3f()).x;
        return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", o.x, o.y, o.z)
                + (Math.abs(scale - 1.0F) > 1.0E-4F ? String.format(Locale.ROOT, " scale %.2f", scale) : "");
    }
}
