// Stand-in for Minecraft's CubeListBuilder: counts the boxes of a part.
package net.minecraft.client.model.geom.builders;

public final class CubeListBuilder {
    int boxes;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    public CubeListBuilder m_171514_(int u, int v) { return this; }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        boxes++;
        return this;
    }
}
