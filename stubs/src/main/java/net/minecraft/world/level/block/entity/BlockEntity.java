// Stand-in for Minecraft's BlockEntity (type only: the stand-in world has none).
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
