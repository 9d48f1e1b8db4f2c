// Stand-in for Minecraft's BlockPos (net.minecraft.core), plain behaviour.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos m_274446_(Position position) {
        return m_274561_(position.m_7096_(), position.m_7098_(), position.m_7094_());
    }

    public BlockPos m_121945_(Direction direction) {
        Vec3i normal = direction.m_122436_();
        return this.m_7918_(normal.m_123341_(), normal.m_123342_(), normal.m_123343_());
    }

    /**
     * Always builds a new position, even for a zero offset, where vanilla returns this position
     * itself.
     */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(this.m_123341_() + dx, this.m_123342_() + dy, this.m_123343_() + dz);
    }

    public BlockPos m_6630_(int distance) {
        return this.m_7918_(0, distance, 0);
    }

    public BlockPos m_7495_() {
        return this.m_7918_(0, -1, 0);
    }
}
