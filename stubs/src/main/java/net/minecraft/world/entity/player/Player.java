// Stand-in for Minecraft's Player: inventory, abilities, open menu, messages, dropping, interacting.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public AbstractContainerMenu f_36096_;
    /** Every message shown to this player, newest last. */
    public final List<Component> messages = new ArrayList<>();

    protected Player(Level level) {
        super(EntityType.f_20532_, level);
    }

    public Inventory m_150109_() {
        return this.inventory;
    }

    public Abilities m_150110_() {
        return this.abilities;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? this.inventory.m_36056_() : this.inventory.m_8020_(Inventory.OFFHAND_SLOT);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        this.inventory.m_6836_(hand == InteractionHand.MAIN_HAND ? this.inventory.f_35977_ : Inventory.OFFHAND_SLOT, stack);
    }

    public void m_5661_(Component message, boolean actionBar) {
        // Recorded here, whereas Minecraft's base Player ignores the message and only subclasses
        // show it.
        this.messages.add(message);
    }

    /** Throws the stack from the eyes in the look direction. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_() || this.m_9236_().m_5776_()) {
            return null;
        }
        Vec3 eyes = this.m_146892_();
        ItemEntity item = new ItemEntity(this.m_9236_(), eyes.f_82479_, eyes.f_82480_ - 0.3D, eyes.f_82481_, stack);
        double yaw = Math.toRadians(this.m_146908_());
        item.m_20334_(-Math.sin(yaw) * 0.3D, 0.1D, Math.cos(yaw) * 0.3D);
        // Ten ticks here; a player's drop in Minecraft waits forty and its motion has a random
        // spread.
        item.m_32060_();
        this.m_9236_().m_7967_(item);
        return item;
    }

    public void m_6915_() {
        if (this.f_36096_ != null) {
            this.f_36096_.m_6877_(this);
            // Set to null here; Minecraft falls back to the player's own inventory menu, so it is
            // never null.
            this.f_36096_ = null;
        }
    }

    public InteractionResult m_36346_(Entity entity, InteractionHand hand) {
        return entity.m_6096_(this, hand);
    }

    public void m_5706_(Entity target) {
        target.m_6469_(this.m_9236_().m_269111_().m_269075_(this), 1.0F);
    }

    @Override
    protected void m_7023_() {
    }
}
