// Stand-in for Minecraft's PrimedTnt: falls and explodes with power 4 when its 80-tick fuse runs out.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private int fuse = 80;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    /**
     * The owner is ignored; Minecraft's primed TNT keeps it as the explosion's cause and adds a
     * small random push.
     */
    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        this(EntityType.f_20515_, level);
        this.m_6027_(x, y, z);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.fall();
        if (--this.fuse <= 0) {
            this.m_146870_();
            if (!this.m_9236_().m_5776_()) {
                this.m_9236_().m_255391_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), 4.0F, false, Level.ExplosionInteraction.TNT);
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.fuse = tag.m_128451_("Fuse");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Fuse", this.fuse);
    }
}
