// Stand-in for Minecraft's SingleQuadParticle: a particle drawn as one sized quad.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class SingleQuadParticle extends Particle {
    protected float f_107663_ = 0.2F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    @Override
    public String describe() { return super.describe() + String.format(java.util.Locale.ROOT, " size %.3f", f_107663_); }
}
