/*
 * Opens the vanilla written-book screen for the drone manual held in the given hand, reading its
 * pages from that stack. It does nothing without a local player, or when that hand holds anything
 * other than the manual.
 */
package com.evvotra.militaryex.client;

import com.evvotra.militaryex.content.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public final class DroneManualClient {
    private DroneManualClient() {
    }

    public static void open(InteractionHand hand) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        ItemStack manual = minecraft.f_91074_.m_21120_(hand);
        if (!manual.m_150930_(ModItems.DRONE_MANUAL.get())) {
            return;
        }

        minecraft.m_91152_(new BookViewScreen(new BookViewScreen.WrittenBookAccess(manual)));
    }
}
