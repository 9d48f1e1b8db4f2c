/*
 * Clears drone chunk tracking for each server-side player on logout, through the Forge event bus,
 * so the body ticket and stored remote section don't outlive the session.
 */
package com.evvotra.militaryex.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "militaryex")
public final class DroneTrackingEvents {

    private DroneTrackingEvents() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) DroneChunkTracking.forget(player);
    }
}
