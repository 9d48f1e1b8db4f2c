package com.evvotra.militaryex.mixin.client;

import com.evvotra.militaryex.client.DroneClientController;

import net.minecraft.client.MouseHandler;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {
    /**
     * Mouse look steers the piloted drone: the delta goes to the drone view, and the player's own
     * turn is skipped whenever the controller took it.
     */
    @Redirect(method = "turnPlayer", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;turn(DD)V"))
    private void militaryex$turnControlledDrone(LocalPlayer player, double horizontalDelta, double verticalDelta) {
        if (!DroneClientController.turnControlledDrone(horizontalDelta, verticalDelta)) {
            player.m_19884_(horizontalDelta, verticalDelta);
        }
    }
}
