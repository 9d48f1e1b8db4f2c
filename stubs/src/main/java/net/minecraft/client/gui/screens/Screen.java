// Stand-in for Minecraft's Screen: an open GUI, sized by the client when opened.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) { this.f_96539_ = title; }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** Escape closes the screen. */
    public void m_7379_() { Minecraft.m_91087_().m_91152_(null); }

    /**
     * One plain fill here, whereas Minecraft's Screen draws a gradient when a level is loaded.
     */
    public void m_280273_(GuiGraphics graphics) { graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }
}
