// Stand-in for Forge's RegisterParticleProvidersEvent: sprite sets come from assets/<ns>/particles/<name>.json.
package net.minecraftforge.client.event;

import net.minecraft.client.particle.*;
import net.minecraft.core.particles.*;
import net.minecraftforge.client.ClientModLoading;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

public final class RegisterParticleProvidersEvent extends Event {
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        // Sprites load now, not at resource reload as in Minecraft.
        ClientModLoading.PARTICLES.put(type, registration.create(ParticleEngine.loadSprites(ForgeRegistries.PARTICLE_TYPES.getKey(type))));
    }
}
