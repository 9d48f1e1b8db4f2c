/*
 * Registers the drone and remote bomb controller menu types under militaryex, each through
 * IForgeMenuType.create, so their constructors also receive the extra buffer sent when a screen is
 * opened.
 */
package com.evvotra.militaryex.content;

import com.evvotra.militaryex.menu.DroneMenu;
import com.evvotra.militaryex.menu.RemoteBombControllerMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "militaryex");

    public static final RegistryObject<MenuType<DroneMenu>> DRONE =
            MENUS.register("drone", () -> IForgeMenuType.create(DroneMenu::new));

    /**
     * For this menu, RemoteBombControllerItem.openLoadingMenu writes the hand into that extra
     * buffer.
     */
    public static final RegistryObject<MenuType<RemoteBombControllerMenu>> REMOTE_BOMB_CONTROLLER =
            MENUS.register("remote_bomb_controller", () -> IForgeMenuType.create(RemoteBombControllerMenu::new));

    private ModMenus() {
    }

    /**
     * Must run on the mod event bus before either menu type is used to open a screen.
     */
    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
