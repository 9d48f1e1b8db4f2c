// Stand-in for Minecraft's PartDefinition: a part's boxes and children.
package net.minecraft.client.model.geom.builders;

import java.util.*;

import net.minecraft.client.model.geom.*;

public final class PartDefinition {
    private final String name;
    private final CubeListBuilder cubes;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(String name, CubeListBuilder cubes) {
        this.name = name;
        this.cubes = cubes;
    }

    /**
     * The pose argument is ignored here, whereas Minecraft stores it with the child part.
     */
    public PartDefinition m_171599_(String childName, CubeListBuilder childCubes, PartPose pose) {
        PartDefinition child = new PartDefinition(childName, childCubes);
        children.put(childName, child);
        return child;
    }

    ModelPart bake() {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        children.forEach((key, child) -> baked.put(key, child.bake()));
        return new ModelPart(name, cubes.boxes, baked);
    }
}
