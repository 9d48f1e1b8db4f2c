// Stand-in for Minecraft's DamageSources: the sources the stand-in world deals.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Sources carry plain names here, not registered damage types.
 */
public final class DamageSources {
    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player, player);
    }

    public DamageSource explosion(Entity source) {
        return new DamageSource("explosion", source, source);
    }

    public DamageSource m_269318_() {
        return new DamageSource("generic", null, null);
    }
}
