/*
 * Changes three ServerPlayer methods at their start. Dropping is refused while the player
 * remote-controls a drone and the item from m_21205_ is the drone controller. Reading the last
 * section position returns DroneChunkTracking's remote section when it has one. Writing that
 * position is swallowed when DroneChunkTracking accepts it. Together, the getter and setter let
 * drone tracking keep its own section for the player in place of the stored one.
 */
package com.evvotra.militaryex.mixin;

import com.evvotra.militaryex.content.ModItems;
import com.evvotra.militaryex.entity.DroneChunkTracking;
import com.evvotra.militaryex.entity.DroneEntity;

import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {
    @Inject(method = "drop(Z)Z", at = @At("HEAD"), cancellable = true)
    private void militaryex$preventActiveControllerDrop(boolean dropAll, CallbackInfoReturnable<Boolean> callback) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        if (DroneEntity.isPlayerRemoteControlling(player)
                && player.m_21205_().m_150930_(ModItems.DRONE_CONTROLLER.get())) {
            // Setting a return value at HEAD cancels the original drop, so the controller stays
            // put and callers see false.
            callback.setReturnValue(false);
        }
    }

    @Inject(method = "getLastSectionPos", at = @At("HEAD"), cancellable = true)
    private void militaryex$getDroneTrackingSection(CallbackInfoReturnable<SectionPos> callback) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        SectionPos remote = DroneChunkTracking.getRemoteSection(player);
        // A null remote section means no drone tracking applies, so the original getter returns
        // the player's own stored section.
        if (remote != null) {
            callback.setReturnValue(remote);
        }
    }

    @Inject(method = "setLastSectionPos", at = @At("HEAD"), cancellable = true)
    private void militaryex$setDroneTrackingSection(SectionPos section, CallbackInfo callback) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        // A true result means DroneChunkTracking kept the section itself, and cancelling stops the
        // player's own stored section from being overwritten.
        if (DroneChunkTracking.setRemoteSection(player, section)) {
            callback.cancel();
        }
    }
}
