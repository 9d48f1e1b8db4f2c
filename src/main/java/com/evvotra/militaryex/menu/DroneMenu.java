/*
 * Container menu showing a drone's inventory above the player's. When built from a buffer, it
 * resolves the drone by entity id. A missing drone gets an empty SimpleContainer so the slots
 * still exist, and m_6875_ then reports the menu invalid. Shift-click moves stacks between the
 * drone slots (menu indices below INVENTORY_SIZE) and the player slots.
 */
package com.evvotra.militaryex.menu;

import com.evvotra.militaryex.content.ModMenus;
import com.evvotra.militaryex.entity.DroneEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class DroneMenu extends AbstractContainerMenu {
    private final Container droneInventory;
    private final DroneEntity drone;

    public DroneMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buffer) {
        this(containerId, playerInventory, findDrone(playerInventory, buffer.readInt()));
    }

    public DroneMenu(int containerId, Inventory playerInventory, DroneEntity drone) {
        super(ModMenus.DRONE.get(), containerId);
        this.drone = drone;
        this.droneInventory = drone == null
            ? new SimpleContainer(DroneEntity.INVENTORY_SIZE)
            : drone.getInventory();
        this.m_38869_(droneInventory, DroneEntity.INVENTORY_SIZE);
        // Paired with the m_5785_ call in m_6877_.
        droneInventory.m_5856_(playerInventory.f_35978_);

        // Drone inventory: 3x9 grid at y=18..54
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Container indices col + row * 9 run from 0 to 26, so the drone inventory needs
                // at least 27 slots.
                this.m_38897_(new Slot(droneInventory, col + row * 9, 8 + col * 18, 18 + row * 18));
            }
        }
        // Player inventory
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // The + 9 skips the hotbar, which the next loop adds at indices 0 to 8.
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 85 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 143));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // 64.0 is compared with m_20280_, a squared distance, so the limit is 8 blocks.
        return drone != null && drone.m_6084_() && player.m_20280_(drone) <= 64.0D;
    }

    /**
     * Drone slots go to the player slots, filling from the end; player slots go into the drone
     * range. A failed move returns empty, otherwise the copy taken before moving.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            result = stack.m_41777_();
            if (index < DroneEntity.INVENTORY_SIZE) {
                if (!this.m_38903_(stack, DroneEntity.INVENTORY_SIZE, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else if (!this.m_38903_(stack, 0, DroneEntity.INVENTORY_SIZE, false)) {
                return ItemStack.f_41583_;
            }
            if (stack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
            slot.m_142406_(player, stack);
        }
        return result;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        droneInventory.m_5785_(player);
    }

    /**
     * Looks up the id in the player's own level; a miss or another entity type gives null.
     */
    private static DroneEntity findDrone(Inventory playerInventory, int entityId) {
        Entity entity = playerInventory.f_35978_.m_9236_().m_6815_(entityId);
        return entity instanceof DroneEntity droneEntity ? droneEntity : null;
    }
}
