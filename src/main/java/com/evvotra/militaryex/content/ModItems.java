/*
 * Registers four items (drone, drone controller, drone manual and remote bomb controller) under
 * militaryex through a DeferredRegister. Each item is built lazily by its supplier with the same
 * m_41487_(1) setting; the remote bomb controller gets EPIC rarity, the other three RARE.
 */
package com.evvotra.militaryex.content;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "militaryex");

    public static final RegistryObject<Item> DRONE =
            ITEMS.register("drone", () -> new DroneItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> DRONE_CONTROLLER =
            ITEMS.register("drone_controller", () -> new DroneControllerItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> DRONE_MANUAL =
            ITEMS.register("drone_manual", () -> new DroneManualItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> REMOTE_BOMB_CONTROLLER =
            ITEMS.register("remote_bomb_controller", () -> new RemoteBombControllerItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    private ModItems() {
    }

    /**
     * Attaches the register to the event bus; DroneControllerItem.isLinkedTo, createManual and the
     * bomb controller's item checks call get() on these fields and depend on this having run.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
