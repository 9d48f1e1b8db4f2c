// Stand-in for Minecraft's TooltipFlag (net.minecraft.world.item).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = () -> false;

    boolean m_7050_();
}
