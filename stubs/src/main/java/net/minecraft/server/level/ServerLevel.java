// Stand-in for Minecraft's ServerLevel: its server, chunk source and players; passes particles on to the client.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final String name;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final Random random = new Random();
    /** Particles sent to clients, as "count x particle", newest last. */
    public final List<String> sentParticles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, String name) {
        super(false);
        this.server = server;
        this.name = name;
    }

    public MinecraftServer m_7654_() {
        return this.server;
    }

    public Entity m_8791_(UUID uuid) {
        return this.getEntityByUuid(uuid);
    }

    public ServerChunkCache m_7726_() {
        return this.chunkSource;
    }

    public BlockPos m_220360_() {
        // A fixed spot above the origin, while Minecraft reads the spawn from the level's data.
        return new BlockPos(0, SURFACE_Y + 1, 0);
    }

    public List<ServerPlayer> m_6907_() {
        return this.getAllEntities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /** Each client player in this level gets count particles spread by the offsets, as vanilla's clients make them. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double xDist, double yDist, double zDist, double speed) {
        this.sentParticles.add(count + " x " + particle.m_6012_());
        int sent = 0;
        // There is no range check here, while Minecraft sends only to players within 32 blocks.
        for (ServerPlayer player : this.m_6907_()) {
            Minecraft client = Minecraft.clientOf(player);
            if (client != null) {
                // A count of 0 spawns nothing here, while Minecraft's client then spawns one
                // particle moving along the offsets times speed.
                for (int i = 0; i < count; i++) {
                    client.f_91073_.m_7106_(particle, x + this.random.nextGaussian() * xDist, y + this.random.nextGaussian() * yDist,
                            z + this.random.nextGaussian() * zDist, this.random.nextGaussian() * speed, this.random.nextGaussian() * speed,
                            this.random.nextGaussian() * speed);
                }
                sent++;
            }
        }
        return sent;
    }

    @Override
    public String toString() {
        return "ServerLevel[" + this.name + "]";
    }
}
