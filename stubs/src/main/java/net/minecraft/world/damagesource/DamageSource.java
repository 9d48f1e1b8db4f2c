// Stand-in for Minecraft's DamageSource: a named cause with its direct and causing entities.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String name, Entity directEntity, Entity causingEntity) {
    public Entity m_7640_() {
        return this.directEntity;
    }

    public Entity m_7639_() {
        return this.causingEntity;
    }
}
