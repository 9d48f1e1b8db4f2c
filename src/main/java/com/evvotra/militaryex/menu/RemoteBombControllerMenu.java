/*
 * Menu for loading TNT into the remote bomb controller held in one hand. A single loader slot
 * starts with the count stored on the controller, and each change to it, plus closing, writes the
 * count back. Shift-click moves only TNT into the loader and anything from the loader to the
 * player slots. The menu stays valid while that hand holds a controller whose ID matches the one
 * captured at opening, and a main-hand controller's hotbar slot is locked.
 */
package com.evvotra.militaryex.menu;

import com.evvotra.militaryex.content.ModItems;
import com.evvotra.militaryex.content.ModMenus;
import com.evvotra.militaryex.content.RemoteBombControllerItem;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class RemoteBombControllerMenu extends AbstractContainerMenu {
    /**
     * The loader is menu index 0; the 27 main slots follow at 1 to 27 and the hotbar at 28 to 36.
     */
    private static final int LOADER_SLOT = 0;
    private static final int PLAYER_SLOT_START = 1;

    private final InteractionHand hand;
    /**
     * The stack in the hand at opening; the loader writes counts to this object.
     */
    private final ItemStack controller;
    /**
     * Read from the controller when m_5776_ is false; when it is true, m_6875_ never compares it.
     */
    private final UUID controllerId;
    private final SimpleContainer loader;

    public RemoteBombControllerMenu(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        this(containerId, inventory, buffer.m_130066_(InteractionHand.class));
    }

    public RemoteBombControllerMenu(int containerId, Inventory inventory, InteractionHand hand) {
        super(ModMenus.REMOTE_BOMB_CONTROLLER.get(), containerId);
        this.hand = hand;
        this.controller = inventory.f_35978_.m_21120_(hand);
        this.controllerId = inventory.f_35978_.m_9236_().m_5776_()
            ? new UUID(0L, 0L)
            : RemoteBombControllerItem.getOrCreateControllerId(this.controller);
        // Each m_6596_ call writes the slot's count to the controller, but only while the captured
        // stack is still a controller item.
        this.loader = new SimpleContainer(1) {
            @Override
            public void m_6596_() {
                super.m_6596_();
                if (controller.m_150930_(ModItems.REMOTE_BOMB_CONTROLLER.get())) {
                    RemoteBombControllerItem.setLoadedTnt(controller, m_8020_(LOADER_SLOT).m_41613_());
                }
            }
        };

        int loadedTnt = RemoteBombControllerItem.getLoadedTnt(this.controller);
        if (loadedTnt > 0) {
            this.loader.m_6836_(LOADER_SLOT, new ItemStack(Items.f_41996_, loadedTnt));
        }
        this.loader.m_5856_(inventory.f_35978_);
        this.m_38897_(new Slot(this.loader, LOADER_SLOT, 80, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_41996_);
            }

            @Override
            public int m_6641_() {
                return RemoteBombControllerItem.MAX_TNT;
            }
        });

        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                int slotIndex = column + row * 9 + 9;
                this.m_38897_(playerSlot(inventory, slotIndex, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; ++column) {
            this.m_38897_(playerSlot(inventory, column, 8 + column * 18, 142));
        }
    }

    private Slot playerSlot(Inventory inventory, int index, int x, int y) {
        // Only the main hand is matched against the selected hotbar index; an off-hand controller
        // sits outside these 36 slots.
        if (hand != InteractionHand.MAIN_HAND || index != inventory.f_35977_) {
            return new Slot(inventory, index, x, y);
        }
        // The selected hotbar slot holds the controller itself and stays locked while the menu is open.
        return new Slot(inventory, index, x, y) {
            @Override
            public boolean m_8010_(Player player) {
                return false;
            }

            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        };
    }

    @Override
    public boolean m_6875_(Player player) {
        // The hand is read fresh on each call, so swapping or dropping the controller, or holding
        // one with a different ID, ends the menu.
        ItemStack stack = player.m_21120_(hand);
        return stack.m_150930_(ModItems.REMOTE_BOMB_CONTROLLER.get())
            && (player.m_9236_().m_5776_()
                || controllerId.equals(RemoteBombControllerItem.getOrCreateControllerId(stack)));
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index == LOADER_SLOT) {
            // The true flag fills player slots from the end, so the hotbar at 28 to 36 is tried
            // first.
            if (!m_38903_(stack, PLAYER_SLOT_START, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Non-TNT stacks return empty at once, so a shift-click on them does nothing.
            if (!stack.m_150930_(Items.f_41996_)) return ItemStack.f_41583_;
            if (!m_38903_(stack, LOADER_SLOT, PLAYER_SLOT_START, false)) {
                return ItemStack.f_41583_;
            }
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        slot.m_142406_(player, stack);
        return copy;
    }

    public int getLoadedTnt() {
        return loader.m_8020_(LOADER_SLOT).m_41613_();
    }

    @Override
    public void m_6877_(Player player) {
        // The count is stored on the controller before the loader is closed and the super call
        // runs.
        RemoteBombControllerItem.setLoadedTnt(controller, loader.m_8020_(LOADER_SLOT).m_41613_());
        loader.m_5785_(player);
        super.m_6877_(player);
    }
}
