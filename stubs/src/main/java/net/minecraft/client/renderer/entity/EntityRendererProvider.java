// Stand-in for Minecraft's EntityRendererProvider: builds a renderer from the baked model layers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.*;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.ClientModLoading;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    final class Context {
        public ModelPart m_174023_(ModelLayerLocation location) {
            return ClientModLoading.LAYERS.get(location).get().bakeRoot();
        }
    }
}
