// Stand-in for Minecraft's MouseHandler: the host moves the mouse; each frame the delta turns the local player.
package net.minecraft.client;

public class MouseHandler {
    private final Minecraft minecraft;
    double xpos;
    double ypos;
    private double accumulatedDX;
    private double accumulatedDY;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    public void onMove(double dx, double dy) {
        xpos += dx;
        ypos += dy;
        accumulatedDX += dx;
        accumulatedDY += dy;
    }

    public void m_91530_() {
        double dx = accumulatedDX;
        double dy = accumulatedDY;
        accumulatedDX = accumulatedDY = 0.0D;
        if (this.minecraft.f_91080_ != null || (dx == 0.0D && dy == 0.0D)) return;
        this.minecraft.f_91074_.m_19884_(dx, dy);
    }
}
