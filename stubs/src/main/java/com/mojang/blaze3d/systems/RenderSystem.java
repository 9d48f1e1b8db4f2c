// Stand-in for Mojang's RenderSystem (com.mojang.blaze3d.systems): nothing is drawn, so the shader colour is ignored.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }
}
