/*
 * Gives each real server player one drone manual on their first login, and sends a translated chat
 * message about it. A boolean flag in the player's "PlayerPersisted" compound records that the
 * manual was handed out, so it is given only once.
 */
package com.evvotra.militaryex;

import com.evvotra.militaryex.content.DroneManualItem;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = MilitaryEX.MOD_ID)
public final class PlayerJoinEvents {
    private static final String RECEIVED_MANUAL_TAG = "MilitaryEXReceivedDroneManual";

    private PlayerJoinEvents() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(final PlayerEvent.PlayerLoggedInEvent event) {
        // Client-side entities and fake players are skipped, so automated players never use up the
        // one-time manual.
        if (!(event.getEntity() instanceof ServerPlayer player) || player instanceof FakePlayer) {
            return;
        }

        final var persistentRoot = player.getPersistentData();
        final var persistent = persistentRoot.m_128469_("PlayerPersisted");
        // Once the flag is set, later logins do nothing.
        if (persistent.m_128471_(RECEIVED_MANUAL_TAG)) {
            return;
        }

        final ItemStack manual = DroneManualItem.createManual();
        // When the inventory cannot take the manual, it is dropped at the player's feet instead.
        if (!player.m_150109_().m_36054_(manual)) {
            player.m_36176_(manual, false);
        }

        // The flag is set whether the manual went to the inventory or was dropped, so it is never
        // given twice.
        persistent.m_128379_(RECEIVED_MANUAL_TAG, true);
        // The compound is written back under the same key so the flag is stored in the root tag.
        persistentRoot.m_128365_("PlayerPersisted", persistent);
        player.m_5661_(Component.m_237115_("message.militaryex.drone_manual_received"), false);
    }
}
