// Stand-in for Minecraft's TextureSheetParticle: a quad showing one sprite of a sprite set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

public abstract class TextureSheetParticle extends Particle {
    /**
     * Fixed at 0.2 here, whereas vanilla picks a random size from 0.1 up to 0.2.
     */
    protected float f_107663_ = 0.2F;
    protected ResourceLocation sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    public void m_108339_(SpriteSet sprites) { if (!f_107220_) sprite = sprites.m_5819_(f_107224_, f_107225_); }

    @Override
    public String describe() { return super.describe() + String.format(java.util.Locale.ROOT, " size %.3f sprite %s", f_107663_, sprite); }
}
