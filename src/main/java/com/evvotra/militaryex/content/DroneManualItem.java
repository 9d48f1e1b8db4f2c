/*
 * Builds and opens a fixed drone manual. createManual fills a new stack's tag with title, author,
 * generation and resolved fields, plus seven JSON-serialized pages. Each page holds a bold
 * dark-green translated title, a blank line and a black translated body, so the text is localized
 * by its keys. Use is overridden: on the server it calls ModNetwork.sendOpenDroneManual with the
 * hand. The inherited book handling is not used. The name and tooltip come from fixed translation
 * keys rather than the stored title.
 */
package com.evvotra.militaryex.content;

import com.evvotra.militaryex.network.ModNetwork;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.WrittenBookItem;
import net.minecraft.world.level.Level;

public final class DroneManualItem extends WrittenBookItem {
    /**
     * Each page from 1 to PAGE_COUNT needs its own title and body keys; with 7, the last pair is
     * book.militaryex.drone_manual.page7.title and page7.body.
     */
    private static final int PAGE_COUNT = 7;

    public DroneManualItem(Properties properties) {
        super(properties);
    }

    public static ItemStack createManual() {
        ItemStack manual = new ItemStack(ModItems.DRONE_MANUAL.get());
        CompoundTag tag = manual.m_41784_();
        tag.m_128359_("title", "MilitaryEX Drone Operations");
        tag.m_128359_("author", "MilitaryEX");
        tag.m_128405_("generation", 0);
        tag.m_128379_("resolved", true);

        ListTag pages = new ListTag();
        for (int page = 1; page <= PAGE_COUNT; page++) {
            Component content = Component.m_237119_()
                    .m_7220_(Component.m_237115_("book.militaryex.drone_manual.page" + page + ".title")
                            .m_130944_(ChatFormatting.BOLD, ChatFormatting.DARK_GREEN))
                    .m_7220_(Component.m_237113_("\n\n"))
                    .m_7220_(Component.m_237115_("book.militaryex.drone_manual.page" + page + ".body")
                            .m_130940_(ChatFormatting.BLACK));
            // Each page is stored as a string holding the component's JSON form, with its
            // translatable parts kept as keys rather than resolved text.
            pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(content)));
        }
        tag.m_128365_("pages", pages);
        return manual;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Returns the same key for every stack, so the title string written by createManual plays
        // no part in this name.
        return Component.m_237115_("item.militaryex.drone_manual");
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack manual = player.m_21120_(hand);
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            // Only the server sends the open request; the client just returns the stack with its
            // side flag.
            ModNetwork.sendOpenDroneManual(serverPlayer, hand);
        }
        return InteractionResultHolder.m_19092_(manual, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.militaryex.drone_manual.tooltip").m_130940_(ChatFormatting.DARK_AQUA));
    }
}
