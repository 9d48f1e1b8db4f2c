// Stand-in for Minecraft's ClientLevel: the client's copy of a server level's entities; particles go to the engine.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ParticleEngine particles;
    /** Every particle asked for here, shown or not, oldest first. */
    public final List<ParticleOptions> requested = new ArrayList<>();

    public ClientLevel(ParticleEngine particles) {
        super(true);
        this.particles = particles;
    }

    public Iterable<Entity> m_104735_() { return getAllEntities(); }

    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        requested.add(options);
        particles.createParticle(this, options, x, y, z, xd, yd, zd);
    }
}
