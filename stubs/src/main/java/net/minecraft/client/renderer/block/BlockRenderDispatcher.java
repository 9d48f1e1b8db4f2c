// Stand-in for Minecraft's BlockRenderDispatcher: a single block, recorded.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.*;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockRenderDispatcher {
    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // Every state goes to one "block" buffer, whatever its render type.
        buffers.m_6299_(new RenderType("block")).draw(state.m_60734_() + " at " + pose.origin());
    }
}
