// Stand-in for Minecraft's ParticleEngine: particles from the registered providers, ticked and recorded.
package net.minecraft.client.particle;

import java.util.*;

import com.google.gson.JsonElement;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.ClientModLoading;

public final class ParticleEngine {
    private final List<Particle> particles = new ArrayList<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void createParticle(ClientLevel level, ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider provider = ClientModLoading.PARTICLES.get(options.m_6012_());
        if (provider != null) particles.add(provider.m_6966_(options, level, x, y, z, xd, yd, zd));
    }

    public void tick() {
        particles.forEach(Particle::m_5989_);
        particles.removeIf(p -> p.f_107220_);
    }

    public void render(VertexConsumer buffer) { particles.forEach(p -> buffer.draw(p.describe())); }

    public List<Particle> particles() { return particles; }

    /** The sprites listed in assets/<ns>/particles/<name>.json ("textures"), spread over the lifetime. */
    public static SpriteSet loadSprites(ResourceLocation id) {
        List<ResourceLocation> textures = new ArrayList<>();
        for (JsonElement texture : Minecraft.readJson(new ResourceLocation(id.m_135827_(), "particles/" + id.m_135815_() + ".json")).getAsJsonArray("textures")) {
            textures.add(new ResourceLocation(texture.getAsString()));
        }
        // Picks index age * size / lifetime, capped at the last; vanilla's sprite set uses age *
        // (size - 1) / lifetime, so 4 sprites, lifetime 8, age 4 give 2 here but 1 there.
        return (age, lifetime) -> textures.get(Math.min(textures.size() - 1, age * textures.size() / Math.max(1, lifetime)));
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
