/*
 * Stationary bomb linked to a controller and an owner by UUIDs that round-trip through NBT. Each
 * tick reapplies m_20242_(true), zeroes motion and, when m_5776_ is true, emits a particle on an
 * 18-tick cycle. detonate works only on a ServerLevel: it removes the entity, spawns four particle
 * bursts, explodes with power 7 credited to the triggering player or else the owner, then scatters
 * fire nearby.
 */
package com.evvotra.militaryex.entity;

import com.evvotra.militaryex.content.ModParticles;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Stationary, non-living bomb for the remote-bomb controller. A server-side detonation removes it, spawns
 * particles, explodes and sets fire around the blast.
 */
public final class RemoteBombEntity extends Entity {

    /**
     * A missing key loads as null, matching the write side, which omits null IDs.
     */
    private static final String CONTROLLER_ID_TAG = "ControllerId";
    private static final String OWNER_ID_TAG = "OwnerId";
    private static final float EXPLOSION_POWER = 7.0F;
    @Nullable
    private UUID controllerId;
    /**
     * Used only in detonate, to find an igniter when no triggering player is given.
     */
    @Nullable
    private UUID ownerId;

    /**
     * The constructor applies these flags so they hold before the first tick.
     */
    public RemoteBombEntity(EntityType<? extends RemoteBombEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Keep the bomb hovering in place.
        this.m_20242_(true);
        this.m_20334_(0.0D, 0.0D, 0.0D);

        // The phase comes from m_19879_, so bombs don't all emit together: a value of 40 gives
        // phase 4, so ticks 4, 22, 40 emit. floorMod keeps the phase in 0..17 for negative values.
        if (this.m_9236_().m_5776_()
                && this.f_19797_ % 18 == Math.floorMod(this.m_19879_(), 18)) {
            this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_() + 0.3D, this.m_20189_(),
                    0.0D, 0.006D, 0.0D);
        }
    }

    public void setControllerId(UUID controllerId) {
        this.controllerId = controllerId;
    }

    @Nullable
    public UUID getControllerId() {
        return controllerId;
    }

    public void setOwnerId(UUID ownerId) {
        this.ownerId = ownerId;
    }

    public void detonate(@Nullable ServerPlayer triggeringPlayer) {
        // Runs on the server only. It returns early once the bomb is removed, which lets a repeated
        // call end there.
        if (!(this.m_9236_() instanceof ServerLevel level) || this.m_213877_()) return;

        // The position is read before the bomb is discarded. Everything after uses these copies.
        double x = this.m_20185_();
        double y = this.m_20186_() + 0.2D;
        double z = this.m_20189_();
        this.m_146870_();

        level.m_8767_(ParticleTypes.f_123812_, x, y, z, 2, 0.35D, 0.25D, 0.35D, 0.0D);
        level.m_8767_(ModParticles.REMOTE_BOMB_SMOKE.get(), x, y + 0.45D, z, 30, 1.8D, 1.25D,
                1.8D, 0.075D);
        level.m_8767_(ParticleTypes.f_123744_, x, y, z, 45, 2.1D, 0.65D, 2.1D, 0.08D);
        level.m_8767_(ParticleTypes.f_123755_, x, y + 0.25D, z, 36, 1.6D, 0.9D, 1.6D, 0.055D);

        // The triggering player wins; otherwise the owner is looked up by UUID in this level, and
        // igniter stays null if the owner is unset or not found there.
        Player igniter = triggeringPlayer;
        if (igniter == null && this.ownerId != null) {
            igniter = level.m_46003_(this.ownerId);
        }
        level.m_255391_(igniter, x, y, z, EXPLOSION_POWER, true, Level.ExplosionInteraction.TNT);
        igniteSurroundings(level, BlockPos.m_274561_(x, y, z));
    }

    /**
     * Makes 42 tries at offsets of -5..5 on X and Z, skipping those whose squared distance exceeds
     * 28: (5,2) gives 29 and is skipped, while (5,1) gives 26 and is kept. A try can repeat a
     * column or find no spot, so 0 to 42 fires result.
     */
    private void igniteSurroundings(ServerLevel level, BlockPos origin) {
        for (int attempt = 0; attempt < 42; attempt++) {
            int x = this.f_19796_.m_188503_(11) - 5;
            int z = this.f_19796_.m_188503_(11) - 5;
            if (x * x + z * z > 28) continue;

            // The scan starts between origin-1 and origin+3 and checks up to 7 blocks downward. It
            // places fire in the first empty block above a sturdy top face and then stops that
            // column.
            int start = origin.m_123342_() + this.f_19796_.m_188503_(5) - 1;
            // Example: origin Y 64 and a roll of 0 give start 63, so Y 63 down to 57 are checked.
            for (int offset = 0; offset < 7; offset++) {
                BlockPos pos = new BlockPos(origin.m_123341_() + x,
                        start - offset,
                        origin.m_123343_() + z);
                BlockPos fuel = pos.m_7495_();
                BlockState fuelState = level.m_8055_(fuel);
                if (level.m_46859_(pos) && fuelState.m_60783_(level, fuel, Direction.UP)) {
                    level.m_46597_(pos, Blocks.f_50083_.m_49966_());
                    break;
                }
            }
        }
    }

    /**
     * Returns false for every damage source, so attacks report no damage taken.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.controllerId = tag.m_128403_(CONTROLLER_ID_TAG) ? tag.m_128342_(CONTROLLER_ID_TAG) : null;
        this.ownerId = tag.m_128403_(OWNER_ID_TAG) ? tag.m_128342_(OWNER_ID_TAG) : null;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.controllerId != null) tag.m_128362_(CONTROLLER_ID_TAG, this.controllerId);
        if (this.ownerId != null) tag.m_128362_(OWNER_ID_TAG, this.ownerId);
    }

    /**
     * Forge's spawning packet lets the client create this modded entity type.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
