// Stand-in for Minecraft's Registry (net.minecraft.core), plain behaviour.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    T m_7745_(ResourceLocation id);

    HolderLookup.RegistryLookup<T> m_255303_();
}
