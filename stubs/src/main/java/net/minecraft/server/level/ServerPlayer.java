// Stand-in for Minecraft's ServerPlayer: the server's player, with the host actions the client's input reaches.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private SectionPos lastSectionPos = SectionPos.of(0, 0, 0);
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level);
        this.server = server;
        this.m_20084_(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        BlockPos spawn = level.m_220360_();
        this.m_6027_(spawn.m_123341_() + 0.5D, spawn.m_123342_(), spawn.m_123343_() + 0.5D);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) this.m_9236_();
    }

    @Override
    public MinecraftServer m_20194_() {
        return this.server;
    }

    public SectionPos m_8965_() {
        return this.lastSectionPos;
    }

    public void m_9119_(SectionPos section) {
        this.lastSectionPos = section;
    }

    public int m_9217_() {
        this.containerCounter = this.containerCounter % 100 + 1;
        return this.containerCounter;
    }

    /** The drop key: throws one item, or the whole stack, from the selected slot; true when something was thrown. */
    public boolean m_182294_(boolean dropAll) {
        return this.m_36176_(this.m_150109_().m_182403_(dropAll), false) != null;
    }

    /** Each tick the open menu must still be valid, and chunk tracking follows the player. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_36096_ != null && !this.f_36096_.m_6875_(this)) {
            this.m_6915_();
        }
        this.m_284548_().m_7726_().m_8385_(this);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        super.m_5661_(message, actionBar);
        Player client = this.clientPlayer();
        if (client != null) {
            client.m_5661_(message, actionBar);
        }
    }

    /** Closing on the server closes the client's screen of that menu too. */
    @Override
    public void m_6915_() {
        super.m_6915_();
        Player client = this.clientPlayer();
        if (client != null && client.f_36096_ != null) {
            client.f_36096_ = null;
            Minecraft.m_91087_().m_91152_(null);
        }
    }

    /** The local player of a running client that plays as this player, or null. */
    private Player clientPlayer() {
        Minecraft client = Minecraft.clientOf(this);
        return client == null ? null : client.f_91074_;
    }

    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = this.m_21120_(hand);
        InteractionResultHolder<ItemStack> result = stack.m_41682_(this.m_9236_(), this, hand);
        if (result.object() != stack) {
            this.m_21008_(hand, result.object());
        }
        return result.result();
    }

    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        Vec3 hit = Vec3.m_82539_(pos).m_82549_(Vec3.m_82528_(face.m_122436_()).m_82490_(0.5D));
        return this.m_21120_(hand).m_41661_(new UseOnContext(this.m_9236_(), this, hand, this.m_21120_(hand), pos, face, hit));
    }

    /** Moves the player, into another level when it differs. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != this.m_9236_()) {
            this.m_9236_().removeEntity(this);
            level.m_7967_(this);
        }
        this.m_7678_(x, y, z, yRot, xRot);
    }
}
