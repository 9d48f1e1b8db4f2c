/*
 * Lets a controlling player's chunk tracking follow a drone while a ticket keeps the player's own
 * body chunk loaded. update adds the body ticket, then runs the chunk source's m_8385_ call for
 * the player with a thread-local TrackingContext aimed at the drone's section. During that call,
 * the public hooks answer from the context when asked about the same player on the same thread,
 * and setRemoteSection stores the section. restore reruns the call toward the body section with
 * restoring set, and both restore and forget drop the ticket and the stored section.
 */
package com.evvotra.militaryex.entity;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.entity.EntityAccess;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Decouples a drone's chunk tracking center from the controlling player's physical position, while keeping
 * the player's body chunk loaded.
 */
public final class DroneChunkTracking {

    /**
     * The same radius is used to add and to remove, so a removal names the ticket that was added
     * earlier.
     */
    private static final int BODY_TICKET_RADIUS = 2;
    private static final TicketType<UUID> BODY_TICKET = TicketType.m_9465_(
            "militaryex_drone_controller_body", Comparator.comparing(UUID::toString), 3 * 20);
    /**
     * Set only inside moveTrackingCenter; outside a move every hook sees null and falls back to
     * its default value.
     */
    private static final ThreadLocal<TrackingContext> ACTIVE_CONTEXT = new ThreadLocal<>();
    /**
     * A player counts as remote while an entry exists here; restore and shouldSuppressVanillaMove
     * test for it.
     */
    private static final Map<UUID, SectionPos> REMOTE_SECTIONS = new HashMap<>();
    /**
     * Chunk of each controller's current body ticket, kept so the same ticket can be removed
     * later.
     */
    private static final Map<UUID, ChunkPos> BODY_CHUNKS = new HashMap<>();

    private DroneChunkTracking() {
    }

    public static void update(ServerPlayer player, DroneEntity drone) {
        if (!isConnectedPlayer(player)) return;

        keepControllerBodyLoaded(player);
        moveTrackingCenter(player, SectionPos.m_123199_(drone.m_20183_()), false);
    }

    /**
     * The move back runs with restoring set, so setRemoteSection refuses it and the entry is
     * removed here instead.
     */
    public static void restore(ServerPlayer player) {
        SectionPos bodySection = SectionPos.m_123199_(player.m_20183_());
        if (REMOTE_SECTIONS.containsKey(player.m_20148_())) {
            moveTrackingCenter(player, bodySection, true);
        }
        releaseControllerBody(player);
        REMOTE_SECTIONS.remove(player.m_20148_());
    }

    public static void forget(ServerPlayer player) {
        releaseControllerBody(player);
        REMOTE_SECTIONS.remove(player.m_20148_());
    }

    /**
     * An entry with no move for this player running gives true; inside update's own move it gives
     * false.
     */
    public static boolean shouldSuppressVanillaMove(ServerPlayer player) {
        return REMOTE_SECTIONS.containsKey(player.m_20148_()) && !isActiveFor(player);
    }

    public static int getTrackingBlockX(ServerPlayer player, int original) {
        TrackingContext context = ACTIVE_CONTEXT.get();
        return context != null && context.player() == player
                ? SectionPos.m_123223_(context.target().m_123170_())
                : original;
    }

    public static int getTrackingBlockZ(ServerPlayer player, int original) {
        TrackingContext context = ACTIVE_CONTEXT.get();
        return context != null && context.player() == player
                ? SectionPos.m_123223_(context.target().m_123222_())
                : original;
    }

    /**
     * The identity check against the entity means only the moving player gets the target section.
     */
    public static SectionPos getTrackingSection(EntityAccess entity) {
        TrackingContext context = ACTIVE_CONTEXT.get();
        return context != null && context.player() == entity
                ? context.target()
                : SectionPos.m_235861_(entity);
    }

    @Nullable
    public static SectionPos getRemoteSection(ServerPlayer player) {
        return REMOTE_SECTIONS.get(player.m_20148_());
    }

    public static boolean setRemoteSection(ServerPlayer player, SectionPos section) {
        TrackingContext context = ACTIVE_CONTEXT.get();
        // Only accept a section while a non-restoring tracking move for this player is in progress.
        if (context == null || context.player() != player || context.restoring()) {
            return false;
        }

        // This is the only put into REMOTE_SECTIONS, so entries appear only through a callback
        // during update's move.
        REMOTE_SECTIONS.put(player.m_20148_(), section);
        return true;
    }

    /**
     * Prefers the in-progress target, then the stored section, and with neither returns the
     * player's position; Y always stays the player's own.
     */
    public static Vec3 getTrackingPosition(ServerPlayer player) {
        TrackingContext context = ACTIVE_CONTEXT.get();
        SectionPos remote = context != null && context.player() == player
                ? context.target()
                : REMOTE_SECTIONS.get(player.m_20148_());
        if (remote == null) return player.m_20182_();
        return new Vec3(SectionPos.m_123223_(remote.m_123170_()) + 8.0D,
                player.m_20186_(),
                SectionPos.m_123223_(remote.m_123222_()) + 8.0D);
    }

    /**
     * The outer context is put back in finally, so a nested move restores its caller's context and
     * an exception still clears the thread-local.
     */
    private static void moveTrackingCenter(ServerPlayer player, SectionPos target, boolean restoring) {
        TrackingContext previous = ACTIVE_CONTEXT.get();
        ACTIVE_CONTEXT.set(new TrackingContext(player, target, restoring));
        try {
            player.m_284548_().m_7726_().m_8385_(player);
        } finally {
            if (previous == null) ACTIVE_CONTEXT.remove();
            else ACTIVE_CONTEXT.set(previous);
        }
    }

    private static boolean isActiveFor(ServerPlayer player) {
        TrackingContext context = ACTIVE_CONTEXT.get();
        return context != null && context.player() == player;
    }

    /**
     * True only when the lookup on m_6846_ by UUID returns this same instance.
     */
    private static boolean isConnectedPlayer(ServerPlayer player) {
        return player.m_20194_() != null
                && player.m_20194_().m_6846_().m_11259_(player.m_20148_()) == player;
    }

    /**
     * The old chunk's ticket is removed only when the body chunk changed; the add runs on every
     * update.
     */
    private static void keepControllerBodyLoaded(ServerPlayer player) {
        UUID playerId = player.m_20148_();
        ChunkPos body = player.m_146902_();
        ChunkPos previous = BODY_CHUNKS.put(playerId, body);
        if (previous != null && !previous.equals(body)) {
            player.m_284548_().m_7726_().m_8438_(BODY_TICKET, previous, BODY_TICKET_RADIUS, playerId);
        }
        player.m_284548_().m_7726_().m_8387_(BODY_TICKET, body, BODY_TICKET_RADIUS, playerId);
    }

    private static void releaseControllerBody(ServerPlayer player) {
        ChunkPos previous = BODY_CHUNKS.remove(player.m_20148_());
        if (previous == null) return;
        player.m_284548_().m_7726_().m_8438_(BODY_TICKET, previous, BODY_TICKET_RADIUS, player.m_20148_());
    }

    private record TrackingContext(ServerPlayer player, SectionPos target, boolean restoring) {
    }
}
