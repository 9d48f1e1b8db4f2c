// Stand-in for Minecraft's RenderBuffers: the client's one buffer source.
package net.minecraft.client.renderer;

import java.util.List;

public final class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource;

    public RenderBuffers(List<String> log) { this.bufferSource = new MultiBufferSource.BufferSource(log); }

    public MultiBufferSource.BufferSource m_110104_() { return bufferSource; }
}
