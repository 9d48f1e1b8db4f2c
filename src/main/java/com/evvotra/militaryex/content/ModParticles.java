package com.evvotra.militaryex.content;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Particle types registered under the "militaryex" namespace.
 */
public final class ModParticles {
    private static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "militaryex");

    /**
     * The smoke a remote bomb's detonation sends; the client draws it with RemoteBombSmokeParticle.
     */
    public static final RegistryObject<SimpleParticleType> REMOTE_BOMB_SMOKE =
            PARTICLES.register("remote_bomb_smoke", () -> new SimpleParticleType(false));

    private ModParticles() {
    }

    /**
     * Must receive the mod event bus during setup.
     */
    public static void register(IEventBus eventBus) {
        PARTICLES.register(eventBus);
    }
}
