// Stand-in for Forge's EntityAttributeCreationEvent (net.minecraftforge.event.entity), plain behaviour.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

public final class EntityAttributeCreationEvent extends Event {
    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        // Forge throws for an entity type that already has attributes, but this stub has no such
        // check.
        DefaultAttributes.put(entity, map);
    }
}
