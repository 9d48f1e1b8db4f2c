/*
 * Container screen for DroneMenu whose background is cut from two slices of the vanilla generic_54
 * chest texture. The first slice holds the title and three slot rows, and the player inventory
 * slice is placed directly below it.
 */
package com.evvotra.militaryex.client;

import com.evvotra.militaryex.menu.DroneMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public final class DroneScreen extends AbstractContainerScreen<DroneMenu> {

    private static final ResourceLocation CONTAINER_TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/gui/container/generic_54.png");

    public DroneScreen(DroneMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // A height of 168 puts the inventory label at 168 - 94 = 74.
        this.f_97727_ = 168;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // Centres the panel in the window; a 176 wide panel on a 400 wide screen gives x = 112.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // Generic 54 GUI: タイトルとドローンのスロット3行分
        guiGraphics.m_280218_(CONTAINER_TEXTURE, x, y, 0, 0, this.f_97726_, 71);

        // Generic 54 GUI: プレイヤーインベントリ部分
        guiGraphics.m_280218_(CONTAINER_TEXTURE, x, y + 71, 0, 126, this.f_97726_, 6 * 16);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first, then slots and items through super, then tooltips last so
        // they land on top.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
