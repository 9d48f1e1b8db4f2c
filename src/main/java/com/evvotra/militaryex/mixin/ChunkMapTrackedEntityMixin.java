package com.evvotra.militaryex.mixin;

import com.evvotra.militaryex.entity.DroneChunkTracking;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// ChunkMap.TrackedEntity is package-private, so it is named by its binary name.
@Mixin(targets = "net.minecraft.server.level.ChunkMap$TrackedEntity")
public abstract class ChunkMapTrackedEntityMixin {
    /**
     * Which entities a piloting player tracks is measured from the drone's section, not the body.
     */
    @Redirect(method = "updatePlayer", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/level/ServerPlayer;position()Lnet/minecraft/world/phys/Vec3;"))
    private Vec3 militaryex$trackingPosition(ServerPlayer player) {
        return DroneChunkTracking.getTrackingPosition(player);
    }
}
