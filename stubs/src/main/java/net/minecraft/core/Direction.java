// Stand-in for Minecraft's Direction (net.minecraft.core), plain behaviour.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final Vec3i normal;
    private final int horizontalIndex;

    Direction(int x, int y, int z, int horizontalIndex) {
        this.normal = new Vec3i(x, y, z);
        this.horizontalIndex = horizontalIndex;
    }

    public Vec3i m_122436_() {
        return this.normal;
    }

    /** Yaw facing this direction: south 0, west 90, north 180, east 270. */
    public float m_122435_() {
        return (this.horizontalIndex & 3) * 90.0F;
    }

    /** The horizontal direction a yaw faces. */
    public static Direction fromYaw(double yaw) {
        int index = (int) Math.floor(yaw / 90.0D + 0.5D) & 3;
        return new Direction[]{SOUTH, WEST, NORTH, EAST}[index];
    }
}
