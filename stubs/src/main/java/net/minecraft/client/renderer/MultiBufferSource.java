// Stand-in for Minecraft's MultiBufferSource: buffers are plain draw records in a list.
package net.minecraft.client.renderer;

import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    record BufferSource(List<String> log) implements MultiBufferSource {
        @Override
        public VertexConsumer m_6299_(RenderType type) { return what -> log.add(type + ": " + what); }

        public void m_109912_(RenderType type) { log.add("end batch " + type); }
    }
}
