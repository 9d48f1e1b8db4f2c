// Stand-in for Minecraft's LivingEntity: attributes, health, hands, death loot, plain falling.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private float health;
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.m_22297_(type);
        this.health = this.m_21233_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_7380_(net.minecraft.nbt.CompoundTag tag) {
        tag.m_128350_("Health", this.health);
    }

    @Override
    public void m_7378_(net.minecraft.nbt.CompoundTag tag) {
        if (tag.m_128425_("Health", 99)) {
            // Assigns without clamping; Minecraft goes through setHealth, which caps at max
            // health.
            this.health = tag.m_128457_("Health");
        }
    }

    public double m_21133_(net.minecraft.world.entity.ai.attributes.Attribute attribute) {
        return this.attributes.m_22245_(attribute);
    }

    public float m_21233_() {
        return (float) this.m_21133_(Attributes.f_22276_);
    }

    public float m_21223_() {
        return this.health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.m_21233_()));
    }

    public boolean m_21224_() {
        return this.health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !this.m_21224_();
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return this.hands[hand.ordinal()];
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        this.hands[hand.ordinal()] = stack;
    }

    public ItemStack m_21205_() {
        return this.m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return this.m_21120_(InteractionHand.OFF_HAND);
    }

    @Override
    public void m_5618_(float yBodyRot) {
        this.f_20883_ = yBodyRot;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        this.f_20885_ = yHeadRot;
    }

    /** Damage lowers health; at zero the entity dies and drops its loot. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Subtracts the raw amount, skipping Minecraft's armor, invulnerability time, knockback
        // and Forge damage events.
        if (this.m_9236_().m_5776_() || this.m_213877_() || this.m_21224_()) {
            return false;
        }
        this.m_21153_(this.health - amount);
        if (this.m_21224_()) {
            this.m_6667_(source);
        }
        return true;
    }

    public void m_6667_(DamageSource source) {
        // Passes looting 0 and counts any causing entity as a recent hit, where Minecraft counts
        // recent player hits.
        this.m_7472_(source, 0, source.m_7639_() != null);
        this.m_142687_(RemovalReason.KILLED);
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    @Override
    public void m_8119_() {
        this.f_20884_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
        super.m_8119_();
        if (!this.m_20159_()) {
            this.m_7023_();
        }
    }

    /** Plain travel: gravity and drag for entities that have gravity. */
    protected void m_7023_() {
        if (this.m_20068_() || this.m_9236_().m_5776_()) {
            return;
        }
        // Air drag even on ground; Minecraft uses the friction of the block below.
        this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.08D, 0.0D));
        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.m_20256_(this.m_20184_().m_82542_(0.91D, 0.98D, 0.91D));
    }
}
