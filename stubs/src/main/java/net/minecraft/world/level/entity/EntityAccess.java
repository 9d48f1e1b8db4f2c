// Stand-in for Minecraft's EntityAccess (net.minecraft.world.level.entity).
package net.minecraft.world.level.entity;

import net.minecraft.core.BlockPos;

public interface EntityAccess {
    int m_19879_();

    BlockPos m_20183_();
}
