// Stand-in for Minecraft's AbstractContainerMenu: slots, clicks, quick move and closing, plain behaviour.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        return this.menuType;
    }

    protected static void m_38869_(Container container, int size) {
        if (container.m_6643_() < size) {
            throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + size);
        }
    }

    protected Slot m_38897_(Slot slot) {
        this.f_38839_.add(slot);
        return slot;
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    public ItemStack m_142621_() {
        return this.carried;
    }

    /** A click on a slot: pick up, place, merge or swap with the carried stack, or quick move. */
    public void m_150399_(int index, int button, ClickType type, Player player) {
        // The button is ignored, so a click always moves the whole stack; Minecraft splits the
        // stack on right-click and handles clicks outside the slots.
        Slot slot = this.f_38839_.get(index);
        if (type == ClickType.QUICK_MOVE) {
            if (!slot.m_8010_(player)) {
                return;
            }
            // Repeats while stacks keep moving, as a shift-click does.
            for (ItemStack moved = this.m_7648_(player, index); !moved.m_41619_()
                    && ItemStack.m_150942_(slot.m_7993_(), moved); moved = this.m_7648_(player, index)) {
            }
            return;
        }
        ItemStack inSlot = slot.m_7993_();
        if (this.carried.m_41619_()) {
            if (!inSlot.m_41619_() && slot.m_8010_(player)) {
                this.carried = inSlot.m_41620_(inSlot.m_41613_());
                slot.m_142406_(player, this.carried);
            }
        } else if (slot.m_5857_(this.carried)) {
            if (inSlot.m_41619_() || ItemStack.m_150942_(inSlot, this.carried)) {
                int room = slot.m_5866_(this.carried) - inSlot.m_41613_();
                int moved = Math.min(room, this.carried.m_41613_());
                if (moved > 0) {
                    ItemStack placed = this.carried.m_41620_(moved);
                    placed.m_41764_(inSlot.m_41613_() + moved);
                    slot.m_5852_(placed);
                }
            } else if (slot.m_8010_(player) && this.carried.m_41613_() <= slot.m_5866_(this.carried)) {
                ItemStack swapped = inSlot;
                slot.m_5852_(this.carried);
                this.carried = swapped;
            }
        }
        if (this.carried.m_41619_()) {
            this.carried = ItemStack.f_41583_;
        }
    }

    /** Merges into matching stacks first, then fills empty slots, honouring each slot's limit and mayPlace. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            // The second pass keeps filling empty slots here; Minecraft's stops after the first
            // empty slot it fills.
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = this.f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                if (!slot.m_5857_(stack) || (pass == 0 ? target.m_41619_() || !ItemStack.m_150942_(target, stack) : !target.m_41619_())) {
                    continue;
                }
                int count = Math.min(stack.m_41613_(), slot.m_5866_(stack) - target.m_41613_());
                if (count <= 0) {
                    continue;
                }
                ItemStack placed = stack.m_41620_(count);
                placed.m_41764_(target.m_41613_() + count);
                slot.m_5852_(placed);
                moved = true;
            }
        }
        return moved;
    }

    public void m_6877_(Player player) {
        if (!this.carried.m_41619_()) {
            // Always dropped here, whereas Minecraft puts the carried stack back into a live
            // player's inventory and drops it only otherwise.
            player.m_36176_(this.carried, false);
            this.carried = ItemStack.f_41583_;
        }
    }
}
