// Stand-in for Minecraft's ServerChunkCache: region tickets and the player moves handed to the ChunkMap.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    /** Region tickets held, each as (type, chunk, radius, value). */
    public final Set<List<Object>> tickets = new LinkedHashSet<>();
    public final ChunkMap f_8325_;

    public ServerChunkCache(ServerLevel level) {
        this.f_8325_ = new ChunkMap(level);
    }

    public void m_8385_(ServerPlayer player) {
        this.f_8325_.m_140184_(player);
    }

    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int radius, T value) {
        this.tickets.add(List.of(type, pos, radius, value));
    }

    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int radius, T value) {
        this.tickets.remove(List.of(type, pos, radius, value));
    }

}
