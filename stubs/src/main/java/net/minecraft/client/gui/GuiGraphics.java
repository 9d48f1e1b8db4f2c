// Stand-in for Minecraft's GuiGraphics: every GUI draw is recorded as a line of text.
package net.minecraft.client.gui;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;

/** The log holds e.g. "fill 10,10 to 20,20 #ff000000", "text \"Speed\" at 17,17 #fff3f9fa shadow". */
public record GuiGraphics(List<String> log) {
    /**
     * Each draw only appends one formatted line to the log, with Locale.ROOT keeping the numbers
     * the same on every machine; Minecraft's GuiGraphics draws to the screen instead.
     */
    private void add(String format, Object... args) { log.add(String.format(java.util.Locale.ROOT, format, args)); }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        add("blit %s at %d,%d uv %d,%d size %dx%d", texture, x, y, u, v, width, height);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { add("fill %d,%d to %d,%d #%08x", x1, y1, x2, y2, color); }

    public void m_280637_(int x, int y, int width, int height, int color) { add("outline %d,%d size %dx%d #%08x", x, y, width, height, color); }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        add("text \"%s\" at %d,%d #%08x%s", text.getString(), x, y, color, shadow ? " shadow" : "");
        return x + font.m_92852_(text) + (shadow ? 1 : 0);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280614_(font, text, x - font.m_92852_(text) / 2, y, color, true); }

    public void renderItem(ItemStack stack, int x, int y) {
        PoseStack pose = new PoseStack();
        pose.m_85837_(x, y, 0.0D);
        ItemRenderer.renderStatic(stack, ItemDisplayContext.GUI, pose, new MultiBufferSource.BufferSource(log), 0xF000F0);
    }
}
