// Stand-in for Minecraft's MeshDefinition: holds the root part.
package net.minecraft.client.model.geom.builders;

public final class MeshDefinition {
    private final PartDefinition root = new PartDefinition("root", new CubeListBuilder());

    public PartDefinition m_171576_() { return root; }
}
