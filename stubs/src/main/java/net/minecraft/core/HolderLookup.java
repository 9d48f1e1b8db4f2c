// Stand-in for Minecraft's HolderLookup (net.minecraft.core).
package net.minecraft.core;

public interface HolderLookup {
    interface RegistryLookup<T> extends HolderGetter<T> {
    }
}
