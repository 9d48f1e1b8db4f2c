/*
 * Hooks the client side of the mod into startup on the mod event bus, where each handler runs
 * during client initialisation. The handlers register the two menu screens, the drone and remote
 * bomb entity renderers, the remote bomb model layer, a smoke particle provider and three key
 * mappings. Screen registration is handed to enqueueWork so that it runs on the main thread after
 * the parallel setup phase. The key mappings registered here are the same static instances that
 * the controller classes poll every tick.
 */
package com.evvotra.militaryex.client;

import com.evvotra.militaryex.content.ModEntities;
import com.evvotra.militaryex.content.ModMenus;
import com.evvotra.militaryex.content.ModParticles;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "militaryex", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEvents {
    private ClientEvents() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Each menu type gets a factory that builds its screen from the menu, the player inventory
        // and the title, so a screen exists for every open request of that menu type.
        event.enqueueWork(() -> MenuScreens.m_96206_(
                ModMenus.DRONE.get(),
                (menu, inventory, title) -> new DroneScreen(menu, inventory, title)
        ));
        event.enqueueWork(() -> MenuScreens.m_96206_(
                ModMenus.REMOTE_BOMB_CONTROLLER.get(),
                (menu, inventory, title) -> new RemoteBombControllerScreen(menu, inventory, title)
        ));
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.DRONE.get(), DroneRenderer::new);
        event.registerEntityRenderer(ModEntities.REMOTE_BOMB.get(), RemoteBombRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(RemoteBombModel.LAYER, RemoteBombModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.REMOTE_BOMB_SMOKE.get(), RemoteBombSmokeParticle.Provider::new);
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // A key mapping left out of this event would not appear in the controls settings, and its
        // press checks in the controllers would not be bound to any key.
        event.register(DroneClientController.EXIT_CONTROL_KEY);
        event.register(RemoteBombClientController.DETONATE_KEY);
        event.register(RemoteBombClientController.RELOAD_KEY);
    }
}
