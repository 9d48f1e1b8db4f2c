// Stand-in for Minecraft's Inventory: 36 main slots (0..8 the hotbar) and the offhand at 36.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int OFFHAND_SLOT = 36;
    public final Player f_35978_;
    public int f_35977_;
    /**
     * No armor slots here: Minecraft's inventory also holds four armor slots, 41 in all, with the
     * offhand at 40.
     */
    private final ItemStack[] items = new ItemStack[37];

    public Inventory(Player player) {
        this.f_35978_ = player;
        Arrays.fill(this.items, ItemStack.f_41583_);
    }

    public ItemStack m_36056_() {
        return this.items[this.f_35977_];
    }

    /** Merges into matching stacks, then fills the first empty main slot; true when all of it went in. */
    public boolean m_36054_(ItemStack stack) {
        // Minecraft tries the selected slot and offhand first, but here merging scans slots 0..35
        // in order.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int slot = 0; slot < 36 && !stack.m_41619_(); slot++) {
                ItemStack target = this.items[slot];
                if (pass == 0 ? !target.m_41619_() && ItemStack.m_150942_(target, stack) : target.m_41619_()) {
                    int moved = Math.min(stack.m_41613_(), stack.m_41741_() - target.m_41613_());
                    if (moved > 0) {
                        ItemStack placed = stack.m_41620_(moved);
                        placed.m_41764_(target.m_41613_() + moved);
                        this.items[slot] = placed;
                    }
                }
            }
        }
        return stack.m_41619_();
    }

    public ItemStack m_182403_(boolean all) {
        ItemStack selected = this.m_36056_();
        return selected.m_41619_() ? ItemStack.f_41583_ : this.m_7407_(this.f_35977_, all ? selected.m_41613_() : 1);
    }

    @Override
    public int m_6643_() {
        return this.items.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return this.items[slot];
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack taken = this.items[slot].m_41620_(count);
        if (this.items[slot].m_41619_()) {
            this.items[slot] = ItemStack.f_41583_;
        }
        return taken;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        this.items[slot] = stack;
    }

    @Override
    public void m_6596_() {
    }
}
