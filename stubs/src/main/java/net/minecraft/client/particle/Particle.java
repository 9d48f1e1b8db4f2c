// Stand-in for Minecraft's Particle: age, lifetime, gravity, friction and motion, no block collision.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected double x;
    protected double y;
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;
    protected float f_172258_ = 0.98F;
    protected float f_107226_;
    protected boolean f_107219_ = true;
    protected boolean f_107220_;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_;
    protected int f_107225_ = 20;
    protected float f_107230_ = 1.0F;
    protected float f_107231_;
    protected float f_107204_;

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    /**
     * Unlike Minecraft's tick, the previous position is not saved before moving, so there is
     * nothing to interpolate between frames.
     */
    public void m_5989_() {
        if (f_107224_++ >= f_107225_) {
            f_107220_ = true;
            return;
        }
        yd -= 0.04D * f_107226_;
        x += xd;
        y += yd;
        z += zd;
        xd *= f_172258_;
        yd *= f_172258_;
        zd *= f_172258_;
    }

    public abstract ParticleRenderType m_7556_();

    public String describe() {
        return String.format(java.util.Locale.ROOT, "particle %s at (%.2f, %.2f, %.2f) age %d/%d alpha %.3f roll %.4f",
                getClass().getSimpleName(), x, y, z, f_107224_, f_107225_, f_107230_, f_107231_);
    }
}
