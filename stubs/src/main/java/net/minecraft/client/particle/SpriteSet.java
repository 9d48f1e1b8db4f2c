// Stand-in for Minecraft's SpriteSet: the textures named by a particle's json, picked by age.
package net.minecraft.client.particle;

import net.minecraft.resources.ResourceLocation;

public interface SpriteSet {
    ResourceLocation m_5819_(int age, int lifetime);
}
