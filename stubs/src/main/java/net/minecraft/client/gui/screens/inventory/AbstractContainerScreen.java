// Stand-in for Minecraft's AbstractContainerScreen: background, slot items, labels and the hovered stack's tooltip.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.TooltipFlag;

import java.util.List;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97731_ = f_97727_ - 94;
    protected final T f_97732_;
    protected int f_97735_;
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override
    public T m_6262_() { return f_97732_; }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        for (Slot slot : f_97732_.f_38839_) {
            if (slot.m_6657_()) graphics.renderItem(slot.m_7993_(), f_97735_ + slot.f_40220_, f_97736_ + slot.f_40221_);
        }
        graphics.m_280614_(f_96547_, f_96539_, f_97735_ + 8, f_97736_ + 6, 0xFF404040, false);
        graphics.m_280614_(f_96547_, Component.m_237115_("container.inventory"), f_97735_ + 8, f_97736_ + f_97731_, 0xFF404040, false);
    }

    /** Escape on a menu's screen closes the menu on the server, which closes this screen too. */
    @Override
    public void m_7379_() {
        Minecraft client = Minecraft.m_91087_();
        // Closing goes straight to the integrated server's player here, whereas Minecraft's screen
        // has the client player close the container and send that to the server.
        client.m_91092_().m_6846_().m_11259_(client.f_91074_.m_20148_()).m_6915_();
    }

    /** The tooltip of the stack under the mouse, one line of text each. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            int x = f_97735_ + slot.f_40220_;
            int y = f_97736_ + slot.f_40221_;
            if (slot.m_6657_() && mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                List<Component> lines = slot.m_7993_().m_41651_(Minecraft.m_91087_().f_91074_, TooltipFlag.f_256752_);
                // Only the text lines are recorded here, ten pixels apart, whereas Minecraft draws
                // them inside a tooltip box.
                for (int i = 0; i < lines.size(); i++) graphics.m_280614_(f_96547_, lines.get(i), mouseX + 12, mouseY - 12 + i * 10, 0xFFFFFFFF, true);
            }
        }
    }
}
