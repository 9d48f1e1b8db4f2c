// Stand-in for Minecraft's BookViewScreen: shows one page's text at a time.
package net.minecraft.client.gui.screens.inventory;

import java.util.*;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class BookViewScreen extends Screen {
    private final WrittenBookAccess book;
    private int page;

    public BookViewScreen(WrittenBookAccess book) {
        super(Component.m_237119_());
        this.book = book;
    }

    public int getPageCount() { return book.pages.size(); }

    /** The next-page button. */
    public void pageForward() { page = Math.min(page + 1, getPageCount() - 1); }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        int left = (f_96543_ - 192) / 2;
        graphics.m_280614_(f_96547_, Component.m_237113_("Page " + (page + 1) + " of " + Math.max(1, getPageCount())), left + 100, 18, 0xFF000000, false);
        if (getPageCount() == 0) return;
        int y = 32;
        // Lines break only at \n here, whereas Minecraft's BookViewScreen also wraps each page to
        // the book's width and limits how many lines show.
        for (String line : book.pages.get(page).getString().split("\n")) {
            if (!line.isEmpty()) graphics.m_280614_(f_96547_, Component.m_237113_(line), left + 36, y, 0xFF000000, false);
            y += 9;
        }
    }

    public static class WrittenBookAccess {
        private final List<Component> pages = new ArrayList<>();

        public WrittenBookAccess(ItemStack stack) {
            CompoundTag tag = stack.m_41783_();
            if (tag == null) return;
            for (Tag page : tag.m_128437_("pages", 8)) pages.add(Component.Serializer.m_130701_(((StringTag) page).m_7916_()));
        }
    }
}
