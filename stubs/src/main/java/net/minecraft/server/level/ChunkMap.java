// Stand-in for Minecraft's ChunkMap: each player's chunk-tracking centre and the entities the player tracks.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.SectionPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

public class ChunkMap {
    private static final int VIEW_DISTANCE = 10;
    private final ServerLevel level;
    private final Map<UUID, ChunkPos> trackingCentres = new HashMap<>();
    private final Map<Entity, TrackedEntity> entityMap = new HashMap<>();

    ChunkMap(ServerLevel level) {
        this.level = level;
    }

    /** A player moved: entity tracking is refreshed, then the section and chunk centre follow the player. */
    public void m_140184_(ServerPlayer player) {
        this.entityMap.keySet().removeIf(Entity::m_213877_);
        for (Entity entity : this.level.getAllEntities()) {
            this.entityMap.computeIfAbsent(entity, TrackedEntity::new).m_140497_(player);
        }
        SectionPos last = player.m_8965_();
        SectionPos current = SectionPos.m_235861_(player);
        if (!current.equals(last)) {
            this.m_140373_(player);
        }
        this.trackingCentres.put(player.m_20148_(), new ChunkPos(player.m_146903_() >> 4, player.m_146907_() >> 4));
    }

    private SectionPos m_140373_(ServerPlayer player) {
        SectionPos section = SectionPos.m_235861_(player);
        player.m_9119_(section);
        return section;
    }

    /** The chunk the player's loaded and sent chunks are centred on. */
    public ChunkPos getTrackingCentre(ServerPlayer player) {
        return this.trackingCentres.get(player.m_20148_());
    }

    public boolean isTracking(ServerPlayer player, Entity entity) {
        TrackedEntity tracked = this.entityMap.get(entity);
        return tracked != null && tracked.seenBy.contains(player.m_20148_());
    }

    /** One entity and the players it is sent to. */
    class TrackedEntity {
        final Entity entity;
        final Set<UUID> seenBy = new HashSet<>();

        TrackedEntity(Entity entity) {
            this.entity = entity;
        }

        /** Tracked while the horizontal distance is within the type's range, capped by the view distance. */
        public void m_140497_(ServerPlayer player) {
            if (player == this.entity) {
                return;
            }
            Vec3 from = player.m_20182_();
            double dx = from.f_82479_ - this.entity.m_20185_();
            double dz = from.f_82481_ - this.entity.m_20189_();
            double range = Math.min(this.entity.m_6095_().m_20681_(), VIEW_DISTANCE) * 16.0D;
            if (dx * dx + dz * dz <= range * range) {
                this.seenBy.add(player.m_20148_());
            } else {
                this.seenBy.remove(player.m_20148_());
            }
        }
    }
}
