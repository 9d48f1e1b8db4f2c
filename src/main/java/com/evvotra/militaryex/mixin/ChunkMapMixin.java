package com.evvotra.militaryex.mixin;

import com.evvotra.militaryex.entity.DroneChunkTracking;

import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ChunkMap;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.entity.EntityAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ChunkMap.class)
public abstract class ChunkMapMixin {
    /**
     * While DroneChunkTracking moves a player's tracking centre, the section vanilla reads from the
     * player is the drone's. For everyone else the player's own section is returned.
     */
    @Redirect(method = {"move", "updatePlayerPos"}, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/core/SectionPos;of(Lnet/minecraft/world/level/entity/EntityAccess;)Lnet/minecraft/core/SectionPos;"))
    private SectionPos militaryex$trackingSection(EntityAccess entity) {
        return DroneChunkTracking.getTrackingSection(entity);
    }

    /**
     * The chunk centre is computed from the player's block X and Z, so those follow the drone too.
     */
    @Redirect(method = "move", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;getBlockX()I"))
    private int militaryex$trackingBlockX(ServerPlayer player) {
        return DroneChunkTracking.getTrackingBlockX(player, player.m_146903_());
    }

    @Redirect(method = "move", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;getBlockZ()I"))
    private int militaryex$trackingBlockZ(ServerPlayer player) {
        return DroneChunkTracking.getTrackingBlockZ(player, player.m_146907_());
    }
}
