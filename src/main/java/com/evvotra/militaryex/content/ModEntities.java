/*
 * Registers the drone and remote bomb entity types with Forge under the militaryex namespace
 * through one DeferredRegister. Each type is built lazily by its supplier, and both use the MISC
 * category.
 */
package com.evvotra.militaryex.content;

import com.evvotra.militaryex.entity.DroneEntity;
import com.evvotra.militaryex.entity.RemoteBombEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "militaryex");

    public static final RegistryObject<EntityType<DroneEntity>> DRONE =
            ENTITIES.register("drone", () -> EntityType.Builder.m_20704_(DroneEntity::new, MobCategory.MISC)
                    .m_20699_(1.55F, 0.8F)
                    .m_20702_(12)
                    .m_20717_(1)
                    .m_20712_("militaryex:drone"));

    public static final RegistryObject<EntityType<RemoteBombEntity>> REMOTE_BOMB =
            ENTITIES.register("remote_bomb", () -> EntityType.Builder.m_20704_(RemoteBombEntity::new, MobCategory.MISC)
                    .m_20699_(0.9F, 0.4F)
                    .m_20702_(10)
                    .m_20717_(10)
                    .m_20712_("militaryex:remote_bomb"));

    private ModEntities() {
    }

    public static void register(IEventBus eventBus) {
        // Must be called with the mod event bus before anything calls DRONE.get() or
        // REMOTE_BOMB.get(), as DroneItem and RemoteBombControllerItem do when they spawn
        // entities.
        ENTITIES.register(eventBus);
    }
}
