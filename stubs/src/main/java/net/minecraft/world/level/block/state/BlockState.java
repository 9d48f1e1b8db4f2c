// Stand-in for Minecraft's BlockState: one state per block, answering from the block's properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return this.block;
    }

    public boolean m_60795_() {
        return this.block.isAir();
    }

    public boolean m_60713_(Block other) {
        return this.block == other;
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return this.block.destroySpeed();
    }

    public boolean m_247087_() {
        return this.block.isReplaceable();
    }

    /**
     * Ignores the face and position: one sturdiness flag per block, where Minecraft tests the
     * shape of that face.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        return this.block.isSturdy();
    }

    @Override
    public String toString() {
        return "Block{" + this.block + "}";
    }
}
