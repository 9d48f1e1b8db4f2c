/*
 * Smoke particle that rises slowly, grows and fades over a random lifetime while its sprite
 * advances with age. Provider creates each one with an extra upward push.
 */
package com.evvotra.militaryex.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public final class RemoteBombSmokeParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    private final float initialSize;

    private RemoteBombSmokeParticle(ClientLevel level, double x, double y, double z,
                                    double xSpeed, double ySpeed, double zSpeed,
                                    SpriteSet sprites) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.sprites = sprites;

        // Friction 0.92 slows it each tick, negative gravity lifts it, and physics is off so it
        // passes through blocks. Lifetime is 42 to 71 ticks and the starting size is 0.55 to 1.3.
        this.f_172258_ = 0.92F;
        this.f_107226_ = -0.012F;
        this.f_107219_ = false;
        this.f_107225_ = 42 + this.f_107223_.m_188503_(30);
        this.initialSize = 0.55F + this.f_107223_.m_188501_() * 0.75F;
        this.f_107663_ = this.initialSize;
        this.f_107230_ = 0.92F;
        this.f_107231_ = this.f_107223_.m_188501_() * ((float) Math.PI * 2F);
        // Old and current roll start equal, so the first frame does not swing from zero.
        this.f_107204_ = this.f_107231_;

        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // The superclass tick can remove the particle once its age reaches the lifetime, and
        // nothing else is updated after that.
        if (this.f_107220_) {
            return;
        }

        this.m_108339_(this.sprites);
        // Size grows linearly to 2.9 times the start. Alpha holds at 0.92 until progress 0.18,
        // then falls linearly to 0 at 1; progress 0.59 gives 0.92 * 0.41 / 0.82 = 0.46.
        float progress = (float) this.f_107224_ / (float) this.f_107225_;
        this.f_107663_ = this.initialSize * (1.0F + progress * 1.9F);
        this.f_107230_ = progress < 0.18F
                ? 0.92F
                : 0.92F * (1.0F - progress) / 0.82F;
        // The sign flips every tick, so the roll wobbles around its starting angle instead of
        // spinning.
        this.f_107231_ += 0.0025F * (this.f_107224_ % 2 == 0 ? 1.0F : -1.0F);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            // Adds 0.035 to whatever vertical speed the spawner passed, so even a still spawn
            // drifts upward.
            return new RemoteBombSmokeParticle(level, x, y, z, xSpeed, ySpeed + 0.035, zSpeed, this.sprites);
        }
    }
}
