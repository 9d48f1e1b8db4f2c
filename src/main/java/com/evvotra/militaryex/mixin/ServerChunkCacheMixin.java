/*
 * Cancels the chunk cache's move handling for a player whenever DroneChunkTracking says it should
 * be suppressed, so the rest of move never runs for that player.
 */
package com.evvotra.militaryex.mixin;

import com.evvotra.militaryex.entity.DroneChunkTracking;

import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerChunkCache.class)
public abstract class ServerChunkCacheMixin {
    @Inject(method = "move", at = @At("HEAD"), cancellable = true)
    private void militaryex$keepChunkTrackingOnDrone(ServerPlayer player, CallbackInfo callback) {
        // Cancelling at HEAD skips the whole original method; when the check is false, move runs
        // as usual.
        if (DroneChunkTracking.shouldSuppressVanillaMove(player)) {
            callback.cancel();
        }
    }
}
