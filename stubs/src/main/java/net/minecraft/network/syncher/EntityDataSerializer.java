// Stand-in for Minecraft's EntityDataSerializer (net.minecraft.network.syncher).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
