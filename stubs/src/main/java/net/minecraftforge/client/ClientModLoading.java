// Stand-in for Forge's client-side registration events at mod loading; keeps what the mods registered.
package net.minecraftforge.client;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.*;
import net.minecraftforge.eventbus.api.IEventBus;

public final class ClientModLoading {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new LinkedHashMap<>();
    public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new LinkedHashMap<>();
    public static final Map<ParticleType<?>, ParticleProvider<?>> PARTICLES = new LinkedHashMap<>();
    public static final List<KeyMapping> KEYS = new ArrayList<>();

    private ClientModLoading() {
    }

    /**
     * Posts all four events at once, in this order, filling the static maps; nothing clears them,
     * so a second call adds to them.
     */
    public static void fire(IEventBus modBus) {
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
    }
}
