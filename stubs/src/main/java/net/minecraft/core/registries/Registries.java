// Stand-in for Minecraft's Registries (net.minecraft.core.registries): the registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

/**
 * Only four registry keys exist in this stub, while Minecraft declares one for every registry.
 */
public final class Registries {
    public static final ResourceKey<Registry<Item>> f_256913_ = ResourceKey.m_135788_(new ResourceLocation("item"));
    public static final ResourceKey<Registry<EntityType<?>>> f_256939_ = ResourceKey.m_135788_(new ResourceLocation("entity_type"));
    public static final ResourceKey<Registry<MenuType<?>>> f_256798_ = ResourceKey.m_135788_(new ResourceLocation("menu"));
    public static final ResourceKey<Registry<ParticleType<?>>> f_256890_ = ResourceKey.m_135788_(new ResourceLocation("particle_type"));

    private Registries() {
    }
}
