/*
 * Registers the drone entity's attributes on the mod event bus by pairing ModEntities.DRONE with
 * the result of m_22265_ on the builder from DroneEntity.createAttributes().
 */
package com.evvotra.militaryex;

import com.evvotra.militaryex.content.ModEntities;
import com.evvotra.militaryex.entity.DroneEntity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = MilitaryEX.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CommonModEvents {
    private CommonModEvents() {
    }

    @SubscribeEvent
    public static void onCreateAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.DRONE.get(), DroneEntity.createAttributes().m_22265_());
    }
}
