// Stand-in for Minecraft's SectionPos (net.minecraft.core), plain behaviour.
package net.minecraft.core;

import net.minecraft.world.level.entity.EntityAccess;

public class SectionPos extends Vec3i {
    private SectionPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static SectionPos of(int x, int y, int z) {
        return new SectionPos(x, y, z);
    }

    public static SectionPos m_123199_(BlockPos pos) {
        return new SectionPos(pos.m_123341_() >> 4, pos.m_123342_() >> 4, pos.m_123343_() >> 4);
    }

    public static SectionPos m_235861_(EntityAccess entity) {
        return m_123199_(entity.m_20183_());
    }

    public static int m_123223_(int section) {
        return section << 4;
    }

    public int m_123170_() {
        return this.m_123341_();
    }

    public int m_123222_() {
        return this.m_123343_();
    }
}
