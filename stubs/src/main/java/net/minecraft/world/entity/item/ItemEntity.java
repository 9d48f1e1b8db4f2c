// Stand-in for Minecraft's ItemEntity: a dropped stack, synced to clients, that falls and lies where it lands.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.m_135353_(ItemEntity.class, EntityDataSerializers.f_135033_);
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    /**
     * No random starting motion here, unlike Minecraft's dropped items.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.f_20461_, level);
        this.m_6027_(x, y, z);
        this.m_20088_().m_135381_(DATA_ITEM, item);
    }

    public ItemStack m_32055_() {
        return this.m_20088_().m_135370_(DATA_ITEM);
    }

    public void m_32060_() {
        this.pickupDelay = 10;
    }

    @Override
    protected void m_8097_() {
        this.m_20088_().m_135372_(DATA_ITEM, ItemStack.f_41583_);
    }

    /**
     * Never despawns here; Minecraft's item also ages out after 6000 ticks and merges with nearby
     * stacks.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.pickupDelay > 0) {
            this.pickupDelay--;
        }
        this.fall();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.m_20088_().m_135381_(DATA_ITEM, ItemStack.m_41712_(tag.m_128469_("Item")));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Item", this.m_32055_().m_41739_(new CompoundTag()));
    }
}
