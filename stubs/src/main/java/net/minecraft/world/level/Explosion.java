// Stand-in for Minecraft's Explosion: where it was, how strong, and the blocks it cleared.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public record Explosion(Entity source, double x, double y, double z, float power, boolean fire, List<BlockPos> clearedBlocks) {
}
