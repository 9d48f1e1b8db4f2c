/*
 * Draws a telemetry panel near the top-left corner after the GUI renders, but only while
 * DroneClientController reports a controlled drone and a local player exists. Each frame it reads
 * the drone's speed, its straight-line distance from the player and the count from
 * DroneEntityOutlineRenderer. It turns them into translatable lines and hands them to drawPanel,
 * which sizes a bordered box to the widest line.
 */
package com.evvotra.militaryex.client;

import com.evvotra.militaryex.entity.DroneEntity;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "militaryex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DroneTelemetryHud {

    private static final int PANEL_X = 10;
    private static final int PANEL_Y = 10;
    private static final int PANEL_PADDING = 7;
    private static final int LINE_HEIGHT = 11;

    /**
     * Colours are ARGB. The background's top byte is B4 rather than FF, so the panel is partly
     * see-through behind the text.
     */
    private static final int TITLE_COLOR = 0xFF6FE9FF;
    private static final int VALUE_COLOR = 0xFFF3F9FA;
    private static final int PANEL_BACKGROUND = 0xB40A1015;
    private static final int PANEL_BORDER = 0xCC3BA6B8;
    private static final int ACCENT_COLOR = 0xFF61E6B5;

    private DroneTelemetryHud() {
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        DroneEntity drone = DroneClientController.getControlledDrone();
        // The player check also guards the distance call below, which measures from that player.
        if (!DroneClientController.isControlling() || drone == null || minecraft.f_91074_ == null) {
            return;
        }
        if (minecraft.f_91066_.f_92062_) {
            // F1でHUDが非表示のときは描画しない
            return;
        }

        double kilometersPerHour = drone.getSpeedKilometersPerHour();
        // The distance call returns a squared value, so the root gives blocks; a squared distance
        // of 144 shows as 12.0.
        double distanceFromPilot = Math.sqrt(drone.m_20280_(minecraft.f_91074_));
        int nearbyEntityCount = DroneEntityOutlineRenderer.getVisibleNonItemEntityCount();

        List<Component> lines = List.of(
                Component.m_237115_("hud.militaryex.drone_telemetry"),
                Component.m_237110_("hud.militaryex.speed", formatDecimal(kilometersPerHour)),
                Component.m_237110_("hud.militaryex.controller_distance", formatDecimal(distanceFromPilot)),
                Component.m_237110_("hud.militaryex.entity_count", nearbyEntityCount)
        );

        drawPanel(event.getGuiGraphics(), minecraft.f_91062_, lines);
    }

    /**
     * Size for the four lines above: height = 7 * 2 + 4 * 11 = 58; width = widest line + 14
     * + 3. The extra 3 px makes room for the accent bar. An empty list gives width 17 through
     * orElse(0).
     */
    private static void drawPanel(GuiGraphics graphics, Font font, List<Component> lines) {
        int widestLine = lines.stream().mapToInt(font::m_92852_).max().orElse(0);
        int contentWidth = widestLine + PANEL_PADDING * 2 + 3;
        int contentHeight = PANEL_PADDING * 2 + lines.size() * LINE_HEIGHT;
        int left = PANEL_X;
        int top = PANEL_Y;
        int right = left + contentWidth;
        int bottom = top + contentHeight;

        graphics.m_280509_(left, top, right, bottom, PANEL_BACKGROUND);
        graphics.m_280637_(left, top, contentWidth, contentHeight, PANEL_BORDER);
        // This is a 2 px wide accent strip inset 2 px from the edge. The text starts 3 px past the
        // padding so it clears the strip.
        graphics.m_280509_(left + 2, top + 2, left + 4, bottom - 2, ACCENT_COLOR);

        int textX = left + PANEL_PADDING + 3;
        int textY = top + PANEL_PADDING;
        for (int index = 0; index < lines.size(); index++) {
            // Only the first line, the title, takes the title colour, and every line is drawn with
            // a shadow.
            graphics.m_280614_(font, lines.get(index), textX, textY + index * LINE_HEIGHT, index == 0 ? TITLE_COLOR : VALUE_COLOR, true);
        }
    }

    private static String formatDecimal(double value) {
        // Locale.ROOT keeps a dot as the decimal separator in any language; 12.345 becomes "12.3".
        return String.format(Locale.ROOT, "%.1f", value);
    }
}
