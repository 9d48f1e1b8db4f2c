/*
 * Serves as the mod entry point. It starts GeckoLib, registers the mod's items, entities, menus,
 * particles and network channel, adds four items to one creative tab, and remaps registry entries
 * saved under the old "hardmc" namespace. The listeners go on two buses: the creative tab listener
 * on the mod bus and the missing-mappings listener on the Forge event bus.
 */
package com.evvotra.militaryex;

import com.evvotra.militaryex.content.ModEntities;
import com.evvotra.militaryex.content.ModItems;
import com.evvotra.militaryex.content.ModMenus;
import com.evvotra.militaryex.content.ModParticles;
import com.evvotra.militaryex.network.ModNetwork;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.MissingMappingsEvent;

import software.bernie.geckolib.GeckoLib;

@Mod(MilitaryEX.MOD_ID)
public final class MilitaryEX {
    public static final String MOD_ID = "militaryex";
    /**
     * Older worlds store content under this namespace, and remapLegacyHardMcContent moves those
     * entries to the current registry objects.
     */
    private static final String LEGACY_NAMESPACE = "hardmc";

    public MilitaryEX(final FMLJavaModLoadingContext context) {
        final IEventBus modBus = context.getModEventBus();
        // Runs before the registrations that follow.
        GeckoLib.initialize();
        ModItems.register(modBus);
        ModEntities.register(modBus);
        ModMenus.register(modBus);
        ModParticles.register(modBus);
        ModNetwork.register();

        modBus.addListener(MilitaryEX::addCreativeTabItems);
        // MissingMappingsEvent is posted on the Forge bus, not the mod bus, so this listener is
        // attached there.
        MinecraftForge.EVENT_BUS.addListener(MilitaryEX::remapLegacyHardMcContent);
    }

    private static void addCreativeTabItems(final BuildCreativeModeTabContentsEvent event) {
        // Only the tab under the key f_256869_ gets the four MilitaryEX items, and every other tab
        // is left as it was.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(ModItems.DRONE);
            event.accept(ModItems.DRONE_CONTROLLER);
            event.accept(ModItems.DRONE_MANUAL);
            event.accept(ModItems.REMOTE_BOMB_CONTROLLER);
        }
    }

    private static void remapLegacyHardMcContent(final MissingMappingsEvent event) {
        // Legacy item paths are matched by name to their counterparts with the same names.
        for (final MissingMappingsEvent.Mapping<Item> mapping : event.getMappings(Registries.f_256913_, LEGACY_NAMESPACE)) {
            switch (mapping.getKey().m_135815_()) {
                case "drone" -> mapping.remap(ModItems.DRONE.get());
                case "drone_controller" -> mapping.remap(ModItems.DRONE_CONTROLLER.get());
                case "remote_bomb_controller" -> mapping.remap(ModItems.REMOTE_BOMB_CONTROLLER.get());
                // Legacy item names not listed here get no remap, so Forge handles them by its
                // default rule for missing mappings.
                default -> {
                }
            }
        }
        // Only the "drone" and "remote_bomb" entity paths are remapped.
        for (final MissingMappingsEvent.Mapping<EntityType<?>> mapping : event.getMappings(Registries.f_256939_, LEGACY_NAMESPACE)) {
            if (mapping.getKey().m_135815_().equals("drone")) {
                mapping.remap(ModEntities.DRONE.get());
            } else if (mapping.getKey().m_135815_().equals("remote_bomb")) {
                mapping.remap(ModEntities.REMOTE_BOMB.get());
            }
        }
        // The legacy "drone" and "remote_bomb_controller" menu types are pointed at their
        // MilitaryEX menus.
        for (final MissingMappingsEvent.Mapping<MenuType<?>> mapping : event.getMappings(Registries.f_256798_, LEGACY_NAMESPACE)) {
            if (mapping.getKey().m_135815_().equals("drone")) {
                mapping.remap(ModMenus.DRONE.get());
            } else if (mapping.getKey().m_135815_().equals("remote_bomb_controller")) {
                mapping.remap(ModMenus.REMOTE_BOMB_CONTROLLER.get());
            }
        }
    }
}
