// Stand-in for Minecraft's RenderType (net.minecraft.client.renderer): a named kind of buffer.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name) {
    private static final RenderType LINES = new RenderType("lines");

    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull " + texture); }

    public static RenderType m_110504_() { return LINES; }

    @Override
    public String toString() { return name; }
}
