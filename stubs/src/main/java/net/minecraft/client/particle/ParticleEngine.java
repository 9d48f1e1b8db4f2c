// Stand-in for Minecraft's ParticleEngine: particles from the registered providers, ticked and recorded.
package net.minecraft.client.particle;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.*;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.ClientModLoading;

public final class ParticleEngine {
    private final List<Particle> particles = new ArrayList<>();

    /** Null (nothing shown) when no provider is registered for the type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Particle createParticle(ClientLevel level, ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider provider = ClientModLoading.PARTICLES.get(options.m_6012_());
        Particle particle = provider == null ? null : provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (particle != null) particles.add(particle);
        return particle;
    }

    public void tick() {
        particles.forEach(Particle::m_5989_);
        particles.removeIf(Particle::isRemoved);
    }

    public void render(VertexConsumer buffer) { particles.forEach(p -> buffer.draw(p.describe())); }

    public List<Particle> particles() { return particles; }

    /** The sprites listed in assets/<ns>/particles/<name>.json ("textures"), spread over the lifetime; a missing file fails. */
    public static SpriteSet loadSprites(ResourceLocation id) {
        String path = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
        List<ResourceLocation> textures = new ArrayList<>();
        try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing particle definition " + path);
            for (JsonElement texture : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures")) {
                textures.add(new ResourceLocation(texture.getAsString()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (textures.isEmpty()) throw new IllegalStateException("No textures in " + path);
        return (age, lifetime) -> textures.get(Math.min(textures.size() - 1, age * textures.size() / Math.max(1, lifetime)));
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
