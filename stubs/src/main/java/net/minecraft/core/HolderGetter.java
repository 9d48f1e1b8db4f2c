// Stand-in for Minecraft's HolderGetter (net.minecraft.core): looks values up by id.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface HolderGetter<T> {
    T get(ResourceLocation id);
}
