// Stand-in for Minecraft's Heightmap (net.minecraft.world.level.levelgen).
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
