// Stand-in for Minecraft's SimpleContainer: a fixed list of stacks, saved as a list of slot tags.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        this.items = new ItemStack[size];
        Arrays.fill(this.items, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() {
        return this.items.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < this.items.length ? this.items[slot] : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack taken = this.m_8020_(slot).m_41619_() ? ItemStack.f_41583_ : this.items[slot].m_41620_(count);
        if (!taken.m_41619_()) {
            this.m_6596_();
        }
        return taken;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.items[slot] = stack;
        if (!stack.m_41619_() && stack.m_41613_() > this.m_6893_()) {
            stack.m_41764_(this.m_6893_());
        }
        this.m_6596_();
    }

    /**
     * Empty here; Minecraft's version notifies listeners.
     */
    @Override
    public void m_6596_() {
    }

    public List<ItemStack> m_19195_() {
        List<ItemStack> removed = new ArrayList<>();
        for (int slot = 0; slot < this.items.length; slot++) {
            if (!this.items[slot].m_41619_()) {
                removed.add(this.items[slot]);
            }
            this.items[slot] = ItemStack.f_41583_;
        }
        return removed;
    }

    /**
     * Adds a Slot index to each stack tag, which Minecraft's createTag does not.
     */
    public ListTag m_7927_() {
        ListTag list = new ListTag();
        for (int slot = 0; slot < this.items.length; slot++) {
            if (!this.items[slot].m_41619_()) {
                CompoundTag tag = this.items[slot].m_41739_(new CompoundTag());
                tag.m_128405_("Slot", slot);
                list.add(tag);
            }
        }
        return list;
    }

    /**
     * Puts each stack back at its saved Slot; Minecraft's fromTag adds them in list order, merging
     * like stacks.
     */
    public void m_7797_(ListTag list) {
        Arrays.fill(this.items, ItemStack.f_41583_);
        for (Tag entry : list) {
            CompoundTag tag = (CompoundTag) entry;
            int slot = tag.m_128451_("Slot");
            if (slot >= 0 && slot < this.items.length) {
                this.items[slot] = ItemStack.m_41712_(tag);
            }
        }
    }
}
