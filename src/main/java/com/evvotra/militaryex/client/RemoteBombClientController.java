/*
 * At the end of each client tick, turns presses of two key mappings into remote bomb requests sent
 * through ModNetwork. V asks to detonate and R asks to open the loader. A request goes out only
 * when no screen is open, the player holds a remote bomb controller in either hand, and no drone
 * is being controlled. The hand holding the controller is sent with the request.
 */
package com.evvotra.militaryex.client;

import com.evvotra.militaryex.content.ModItems;
import com.evvotra.militaryex.network.ModNetwork;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "militaryex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RemoteBombClientController {

    public static final KeyMapping DETONATE_KEY = new KeyMapping(
            "key.militaryex.detonate_remote_bombs",
            InputConstants.Type.KEYSYM,
            86, // V
            "key.categories.militaryex"
    );
    public static final KeyMapping RELOAD_KEY = new KeyMapping(
            "key.militaryex.open_remote_bomb_loader",
            InputConstants.Type.KEYSYM,
            82, // R
            "key.categories.militaryex"
    );

    private RemoteBombClientController() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in two phases, and acting only on END runs this once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // While any screen is open, presses stay queued on the mappings and are handled once it
        // closes.
        if (minecraft.f_91074_ == null || minecraft.f_91080_ != null) {
            return;
        }

        InteractionHand hand = getControllerHand();
        // The loop drains every queued press. Presses made while the conditions fail are consumed
        // and dropped rather than firing later, and three quick presses send three requests.
        while (DETONATE_KEY.m_90859_()) {
            if (hand != null && !DroneClientController.isControlling()) {
                ModNetwork.sendRemoteBombAction(hand, ModNetwork.RemoteBombAction.DETONATE);
            }
        }
        while (RELOAD_KEY.m_90859_()) {
            if (hand != null && !DroneClientController.isControlling()) {
                ModNetwork.sendRemoteBombAction(hand, ModNetwork.RemoteBombAction.OPEN_LOADER);
            }
        }
    }

    private static InteractionHand getControllerHand() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return null;
        }

        ItemStack mainHand = minecraft.f_91074_.m_21205_();
        // The main hand is checked first, so a controller in both hands is reported as MAIN_HAND.
        if (mainHand.m_150930_(ModItems.REMOTE_BOMB_CONTROLLER.get())) {
            return InteractionHand.MAIN_HAND;
        }

        ItemStack offHand = minecraft.f_91074_.m_21206_();
        if (offHand.m_150930_(ModItems.REMOTE_BOMB_CONTROLLER.get())) {
            return InteractionHand.OFF_HAND;
        }

        // Null here makes the tick handler drop every queued press without sending anything.
        return null;
    }
}
