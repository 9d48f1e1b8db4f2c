/*
 * Container screen for RemoteBombControllerMenu drawn entirely from filled rectangles. It shows a
 * dark 176 by 166 panel with a top section holding a red-framed square, empty slot frames for the
 * inventory and hotbar, and a line comparing the TNT the menu reports loaded with
 * RemoteBombControllerItem.MAX_TNT.
 */
package com.evvotra.militaryex.client;

import com.evvotra.militaryex.content.RemoteBombControllerItem;
import com.evvotra.militaryex.menu.RemoteBombControllerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class RemoteBombControllerScreen extends AbstractContainerScreen<RemoteBombControllerMenu> {

    public RemoteBombControllerScreen(RemoteBombControllerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // A 176 x 166 panel with the inventory label at y = 72.
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        this.f_97731_ = 72;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Uses the position the base screen computed for the panel, so every offset below is
        // relative to its corner.
        int left = this.f_97735_;
        int top = this.f_97736_;

        guiGraphics.m_280509_(left, top, left + this.f_97726_, top + this.f_97727_, 0xEE111611);
        guiGraphics.m_280509_(left + 4, top + 4, left + this.f_97726_ - 4, top + 68, 0xFF273126);

        // Three nested fills, each inset by 1 or 2 px, make the framed square. Its 20 px outer
        // edge spans 78 to 98 and so is centred on x = 88, half the panel width.
        guiGraphics.m_280509_(left + 78, top + 33, left + 98, top + 53, 0xFF070907);
        guiGraphics.m_280509_(left + 79, top + 34, left + 97, top + 52, 0xFF8A2D21);
        guiGraphics.m_280509_(left + 81, top + 36, left + 95, top + 50, 0xFF1B1E1B);

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Frames are 18 px and step 18 px, so they touch; row 2, column 8 starts at left +
                // 151, top + 119.
                drawSlot(guiGraphics, left + 7 + column * 18, top + 83 + row * 18);
            }
        }
        for (int column = 0; column < 9; column++) {
            // The hotbar row sits at 141, 4 px below where the three rows end at 83 + 3 * 18 =
            // 137.
            drawSlot(guiGraphics, left + 7 + column * 18, top + 141);
        }

        Component capacityText = Component.m_237110_(
                "screen.militaryex.remote_bomb_capacity",
                this.f_97732_.getLoadedTnt(),
                RemoteBombControllerItem.MAX_TNT
        );
        // Centred on half the panel width, between the framed square and the top section's lower
        // edge at 68.
        guiGraphics.m_280653_(this.f_96547_, capacityText, left + this.f_97726_ / 2, top + 57, 0xFFFFB347);
    }

    private static void drawSlot(GuiGraphics guiGraphics, int x, int y) {
        // Each frame is three fills: an 18 px dark edge, a 16 px lighter ring and a 14 px dark
        // interior.
        guiGraphics.m_280509_(x, y, x + 18, y + 18, 0xFF050705);
        guiGraphics.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFF353A34);
        guiGraphics.m_280509_(x + 2, y + 2, x + 16, y + 16, 0xFF171A17);
    }
}
