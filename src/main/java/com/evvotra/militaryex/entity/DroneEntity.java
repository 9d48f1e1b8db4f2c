/*
 * Server-side flying mob that a player steers remotely while holding a linked controller item. The
 * drone keeps a 27-slot payload inventory and can carry either one grabbed block or one grabbed
 * entity at a time. Interacting with a controller binds it or starts control, and network input
 * packets then set clamped inputs and refresh a 10-tick timeout. Each server tick either flies
 * from that input or lets motion die out, and it publishes tilt targets through synced entity
 * data, which the client turns into a damped body sway for rendering. A static player-to-drone map
 * shared by all drones records who is steering, and owner, inventory and carried block are saved
 * to NBT.
 */
package com.evvotra.militaryex.entity;

import com.evvotra.militaryex.content.DroneControllerItem;
import com.evvotra.militaryex.content.ModItems;
import com.evvotra.militaryex.menu.DroneMenu;
import com.evvotra.militaryex.network.ModNetwork;

import java.util.Comparator;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Owner checks, controller-link checks and the control timeout all run on the server; the client
 * side only animates tilt and sway from synced values.
 */
public final class DroneEntity extends PathfinderMob implements MenuProvider, GeoEntity {
    /**
     * dropNextPayload scans these slots from 0 upward and takes from the first one that is not
     * empty.
     */
    public static final int INVENTORY_SIZE = 27;

    /**
     * 72 is 20 ticks per second times 3.6, so a length of 0.5 per tick reads as 36 km/h.
     */
    private static final double BLOCKS_PER_TICK_TO_KILOMETERS_PER_HOUR = 72.0D;
    /**
     * Empty means no block is carried; m_7310_ accepts a passenger only while this is empty, which
     * keeps a block and an entity from being grabbed together.
     */
    private static final EntityDataAccessor<Optional<BlockState>> CARRIED_BLOCK =
            SynchedEntityData.m_135353_(DroneEntity.class, EntityDataSerializers.f_268618_);
    /**
     * Degrees set by the server from forward input (-14 per unit); the client spring in
     * tickClientFlightDynamics eases toward it.
     */
    private static final EntityDataAccessor<Float> BODY_PITCH_TARGET =
            SynchedEntityData.m_135353_(DroneEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Degrees set by the server from strafe input (-17 per unit); strafe -1 gives +17.
     */
    private static final EntityDataAccessor<Float> BODY_ROLL_TARGET =
            SynchedEntityData.m_135353_(DroneEntity.class, EntityDataSerializers.f_135029_);
    private static final RawAnimation FLY_ANIMATION = RawAnimation.begin().thenLoop("fly");
    /**
     * Played and held by the "catch" controller for as long as a block or entity is carried.
     */
    private static final RawAnimation CATCH_ANIMATION = RawAnimation.begin().thenPlayAndHold("catch");

    /**
     * Half-width of the grab box, so the box is 2.5 blocks across on both horizontal axes.
     */
    private static final double ENTITY_GRAB_HORIZONTAL_RANGE = 1.25D;
    /**
     * How far below the drone's bottom the grab box reaches; it also extends 0.15 above the
     * bottom.
     */
    private static final double ENTITY_GRAB_VERTICAL_RANGE = 3.0D;
    /**
     * Larger entities are rejected by canCarryEntity, both when grabbing and when accepting
     * passengers.
     */
    private static final float MAX_CARRIED_ENTITY_WIDTH = 2.5F;
    private static final float MAX_CARRIED_ENTITY_HEIGHT = 3.0F;
    /**
     * Keys in the carried entity's persistent data; the marker shows that the entity's original
     * f_19794_ value has already been saved under the second key.
     */
    private static final String CARRY_PHYSICS_MARKER = "MilitaryEXCarryPhysicsDisabled";
    private static final String CARRY_ORIGINAL_NO_PHYSICS = "MilitaryEXCarryOriginalNoPhysics";
    /**
     * Shared by every drone: key is the player UUID, value is the drone UUID. Removals pass both
     * values, so an entry that now points at a different drone is left alone.
     */
    private static final Map<UUID, UUID> ACTIVE_REMOTE_CONTROLLERS = new ConcurrentHashMap<>();

    /**
     * Contents are saved under "Inventory" and dropped when the drone is itemized or through the
     * m_7472_ override.
     */
    private final SimpleContainer inventory = new SimpleContainer(INVENTORY_SIZE);
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    @Nullable
    private UUID ownerUuid;
    @Nullable
    private UUID controllingPlayerUuid;
    /**
     * The three inputs are each kept within [-1, 1] by clampInput.
     */
    private float forwardInput;
    private float strafeInput;
    private float verticalInput;
    /**
     * Reset to 10 by each input packet and by startRemoteControl, and decremented once per
     * controlled tick, so the drone keeps flying about 10 ticks after the last packet before it
     * coasts.
     */
    private int controlTimeout;
    /**
     * The visual fields below are only updated on the client and are used for rendering and
     * passenger placement there.
     */
    private float visualBodyPitch;
    private float previousVisualBodyPitch;
    private float visualBodyPitchVelocity;
    private float visualBodyRoll;
    private float previousVisualBodyRoll;
    private float visualBodyRollVelocity;

    public DroneEntity(EntityType<? extends DroneEntity> type, Level level) {
        super(type, level);
        // Called here and again every tick in m_8119_.
        m_20242_(true);
        m_21530_();

        this.f_21364_ = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22280_, 0.35D)
                .m_22268_(Attributes.f_22278_, 0.8D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    /**
     * Length of the m_20184_ vector multiplied by 72; a length of 0.34, the steady controlled
     * speed, gives about 24.5 km/h.
     */
    public double getSpeedKilometersPerHour() {
        return m_20184_().m_82553_() * BLOCKS_PER_TICK_TO_KILOMETERS_PER_HOUR;
    }

    @Override
    protected void m_8099_() {
    }

    @Override
    protected void m_8097_() {
        // The three synced values must be defined here before the server or client reads them; the
        // carried block starts empty and both tilt targets start at 0.
        super.m_8097_();
        this.f_19804_.m_135372_(CARRIED_BLOCK, Optional.empty());
        this.f_19804_.m_135372_(BODY_PITCH_TARGET, 0.0F);
        this.f_19804_.m_135372_(BODY_ROLL_TARGET, 0.0F);
    }

    @Override
    public void m_8119_() {
        // The client returns early after updating its visual tilt, so every step below runs only
        // on the server.
        super.m_8119_();
        this.m_20242_(true);
        this.f_19789_ = 0.0F;

        if (this.m_9236_().m_5776_()) {
            this.tickClientFlightDynamics();
            return;
        }

        ServerPlayer controller = this.getControllingPlayer();
        // A stored UUID whose player is offline, is in another level, has lost permission or no
        // longer holds a linked controller in either hand ends control here.
        if (this.controllingPlayerUuid != null && (controller == null || !this.canBeControlledBy(controller) || !this.hasLinkedController(controller))) {
            this.stopRemoteControl();
            controller = null;
        }

        // Post-decrement: flight uses input while the value was above 0 before this tick. The
        // decrement only happens while a controller exists, and it can go negative until the next
        // packet resets it to 10.
        if (controller != null && this.controlTimeout-- > 0) {
            this.flyFromControlInput();
        } else {
            this.forwardInput = 0.0F;
            this.strafeInput = 0.0F;
            this.verticalInput = 0.0F;
            // Without input the vector is scaled by 0.45 each tick, so 0.2 becomes 0.09, then
            // 0.0405. Once its squared length falls below 0.0001 (a length of 0.01) it is set to
            // zero so the drone comes to rest.
            this.m_20256_(this.m_20184_().m_82490_(0.45D));
            if (this.m_20184_().m_82556_() < 0.0001D) {
                this.m_20256_(Vec3.f_82478_);
            }
            this.m_6478_(MoverType.SELF, this.m_20184_());
        }

        // Runs every server tick, so once the inputs are zeroed the synced tilt targets return to
        // 0.
        this.updateFlightTiltTargets();

        if (controller != null) {
            // Keeps the controlling player's chunk tracking following the drone every tick while
            // it is controlled.
            DroneChunkTracking.update(controller, this);
        }
    }

    private void flyFromControlInput() {
        // Heading vectors come from yaw: at yaw 0, forward is (0,0,1) and right is (-1,0,0); at
        // yaw 90, forward is (-1,0,0) and right is (0,0,-1).
        double yaw = Math.toRadians(this.m_146908_());
        Vec3 forward = new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
        Vec3 right = new Vec3(-Math.cos(yaw), 0.0D, -Math.sin(yaw));
        Vec3 desired = forward.m_82490_(this.forwardInput)
                .m_82549_(right.m_82490_(this.strafeInput))
                .m_82520_(0.0D, this.verticalInput, 0.0D);

        // Combined input longer than 1, such as forward 1 plus strafe 1 (length about 1.41), is
        // brought back to length 1 so diagonal flight is not faster.
        if (desired.m_82556_() > 1.0D) {
            desired = desired.m_82541_();
        }

        desired = desired.m_82490_(0.34D);
        // Blends 42% of the previous vector with 58% of the target. From rest, full forward gives
        // 0.34 × 0.58 ≈ 0.197 on the first tick, and steady flight settles at 0.34 because v =
        // 0.42v + 0.58 × 0.34 solves to v = 0.34.
        Vec3 movement = this.m_20184_().m_82490_(0.42D).m_82549_(desired.m_82490_(0.58D));
        this.m_20256_(movement);
        this.m_6478_(MoverType.SELF, movement);
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack heldItem = player.m_21120_(hand);
        // With a controller, the first interaction binds it and a later interaction with the same
        // linked controller starts remote control. Ownership is claimed before either step if the
        // drone has no owner.
        if (heldItem.m_150930_(ModItems.DRONE_CONTROLLER.get())) {
            if (!this.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer && this.canBeOwnedOrUsedBy(player)) {
                this.setOwnerIfMissing(player.m_20148_());
                if (DroneControllerItem.isLinkedTo(heldItem, this)) {
                    this.startRemoteControl(serverPlayer);
                } else {
                    DroneControllerItem.bind(heldItem, this);
                    player.m_5661_(Component.m_237115_("message.militaryex.drone_bound"), true);
                }
            }
            return InteractionResult.m_19078_(this.m_9236_().m_5776_());
        }

        // Any non-controller interaction from a player without permission fails on both sides;
        // only the server sends the refusal message.
        if (!this.canBeOwnedOrUsedBy(player)) {
            if (!this.m_9236_().m_5776_()) {
                player.m_5661_(Component.m_237115_("message.militaryex.drone_not_owner"), true);
            }
            return InteractionResult.FAIL;
        }

        if (!this.m_9236_().m_5776_() && player instanceof ServerPlayer serverPlayer) {
            // The screen-open buffer carries exactly one int, this entity's id.
            NetworkHooks.openScreen(serverPlayer, this, buffer -> buffer.writeInt(this.m_19879_()));
        }
        return InteractionResult.m_19078_(this.m_9236_().m_5776_());
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // When both source accessors return the same Player, the drone turns back into items and
        // is removed instead of taking damage. True is returned on both sides; all other damage
        // goes to super.
        if (source.m_7640_() instanceof Player player && source.m_7639_() == player) {
            if (!this.m_9236_().m_5776_() && !this.m_213877_()) {
                this.itemize();
            }
            return true;
        }

        return super.m_6469_(source, amount);
    }

    private void itemize() {
        // Control stops before anything is dropped, so the controller's camera and chunk tracking
        // are restored while the drone still exists.
        this.stopRemoteControl();
        this.dropInventoryCarriedBlockAndDrone();
        this.m_146870_();
    }

    /**
     * Refuses players who lack permission or are in a different level. It gives the new controller
     * 10 ticks to send a first input, and sets the drone's motion to zero so it starts from a
     * hover.
     */
    public void startRemoteControl(ServerPlayer player) {
        if (!this.canBeControlledBy(player)) {
            return;
        }

        // A different player who controlled this drone gets its camera, chunk tracking and map entry
        // released before the new controller takes over.
        ServerPlayer previous = this.getControllingPlayer();
        if (previous != null && previous != player) {
            DroneChunkTracking.restore(previous);
            ACTIVE_REMOTE_CONTROLLERS.remove(previous.m_20148_(), this.m_20148_());
            ModNetwork.sendCameraState(previous, this.m_19879_(), false);
        }

        this.controllingPlayerUuid = player.m_20148_();
        ACTIVE_REMOTE_CONTROLLERS.put(player.m_20148_(), this.m_20148_());
        this.controlTimeout = 10;
        this.m_20256_(Vec3.f_82478_);
        DroneChunkTracking.update(player, this);
        ModNetwork.sendCameraState(player, this.m_19879_(), true);
    }

    /**
     * Also works when no one is controlling the drone. The map entry is removed by the stored UUID
     * even when the player is offline, so a player who has left does not stay listed as remote
     * controlling.
     */
    public void stopRemoteControl() {
        ServerPlayer controller = this.getControllingPlayer();
        if (controller != null) {
            DroneChunkTracking.restore(controller);
            ModNetwork.sendCameraState(controller, this.m_19879_(), false);
        }

        if (this.controllingPlayerUuid != null) {
            ACTIVE_REMOTE_CONTROLLERS.remove(this.controllingPlayerUuid, this.m_20148_());
        }
        this.controllingPlayerUuid = null;
        this.controlTimeout = 0;
        this.forwardInput = 0.0F;
        this.strafeInput = 0.0F;
        this.verticalInput = 0.0F;
        this.updateFlightTiltTargets();
    }

    /**
     * Input from anyone other than the current linked controller is ignored. Pitch is limited to
     * ±80 degrees, and each accepted packet refreshes the 10-tick timeout.
     */
    public void acceptControlInput(ServerPlayer player, float forward, float strafe, float vertical, float yaw, float pitch) {
        if (!this.isControlledBy(player)) {
            return;
        }

        this.forwardInput = clampInput(forward);
        this.strafeInput = clampInput(strafe);
        this.verticalInput = clampInput(vertical);
        this.m_146922_(yaw);
        this.m_5616_(yaw);
        this.m_146926_(Math.max(-80.0F, Math.min(80.0F, pitch)));
        this.controlTimeout = 10;
        this.updateFlightTiltTargets();
    }

    private void updateFlightTiltTargets() {
        // Full forward input (1) gives a pitch target of -14 and full backward gives +14; strafe 1
        // gives a roll target of -17.
        this.f_19804_.m_135381_(BODY_PITCH_TARGET, -this.forwardInput * 14.0F);
        this.f_19804_.m_135381_(BODY_ROLL_TARGET, -this.strafeInput * 17.0F);
    }

    // Damped spring toward the synced tilt targets, used only for rendering
    private void tickClientFlightDynamics() {
        // The previous values are kept so the getters can interpolate between the last two ticks.
        this.previousVisualBodyPitch = this.visualBodyPitch;
        this.previousVisualBodyRoll = this.visualBodyRoll;

        float pitchError = this.f_19804_.m_135370_(BODY_PITCH_TARGET) - this.visualBodyPitch;
        // Spring step with gain 0.14 and damping 0.74. From 0 toward -14, velocity becomes -1.45
        // and then about -2.37, putting pitch at -1.45 and then about -3.82. Velocity is limited
        // to ±4 per tick and the angle to ±19.
        this.visualBodyPitchVelocity = Mth.m_14036_((this.visualBodyPitchVelocity + pitchError * 0.14F) * 0.74F, -4.0F, 4.0F);
        this.visualBodyPitch = Mth.m_14036_(this.visualBodyPitch + this.visualBodyPitchVelocity, -19.0F, 19.0F);

        float rollError = this.f_19804_.m_135370_(BODY_ROLL_TARGET) - this.visualBodyRoll;
        // Roll is a little stiffer (gain 0.16, damping 0.72) and has wider limits of ±4.5 per tick
        // and ±22 degrees.
        this.visualBodyRollVelocity = Mth.m_14036_((this.visualBodyRollVelocity + rollError * 0.16F) * 0.72F, -4.5F, 4.5F);
        this.visualBodyRoll = Mth.m_14036_(this.visualBodyRoll + this.visualBodyRollVelocity, -22.0F, 22.0F);
    }

    public float getVisualBodyPitch(float partialTick) {
        // Interpolated by partialTick between the previous and current tick values.
        float pitch = Mth.m_14179_(partialTick, this.previousVisualBodyPitch, this.visualBodyPitch);
        float roll = Mth.m_14179_(partialTick, this.previousVisualBodyRoll, this.visualBodyRoll);
        // Activity grows with total tilt and reaches 1 at 14 degrees (for example pitch -14, roll
        // 0), so a level drone has no sway and a tilted one sways by up to 0.55 degrees.
        float activity = Mth.m_14036_((Math.abs(pitch) + Math.abs(roll)) / 14.0F, 0.0F, 1.0F);
        // The entity id term shifts the phase per entity so several drones do not sway in step.
        float sway = Mth.m_14031_((this.f_19797_ + partialTick) * 0.47F + this.m_19879_() * 0.13F) * 0.55F * activity;
        return pitch + sway;
    }

    public float getVisualBodyRoll(float partialTick) {
        float pitch = Mth.m_14179_(partialTick, this.previousVisualBodyPitch, this.visualBodyPitch);
        float roll = Mth.m_14179_(partialTick, this.previousVisualBodyRoll, this.visualBodyRoll);
        float activity = Mth.m_14036_((Math.abs(pitch) + Math.abs(roll)) / 14.0F, 0.0F, 1.0F);
        // Uses a different rate (0.61), phase step (0.19) and amplitude (0.8) than pitch, so the
        // roll sway does not move in step with the pitch sway.
        float sway = Mth.m_14031_((this.f_19797_ + partialTick) * 0.61F + this.m_19879_() * 0.19F) * 0.8F * activity;
        return roll + sway;
    }

    public float getBodyPitchTarget() {
        return this.f_19804_.m_135370_(BODY_PITCH_TARGET);
    }

    public float getBodyRollTarget() {
        return this.f_19804_.m_135370_(BODY_ROLL_TARGET);
    }

    /**
     * Releases at most one item per call, from the lowest non-empty slot. A stack matching
     * Items.f_41996_ becomes a PrimedTnt credited to the player, and anything else becomes an
     * ItemEntity. Either one starts 0.45 below the drone with 35% of the drone's vector plus a
     * downward 0.18.
     */
    public void dropNextPayload(ServerPlayer player) {
        if (!this.isControlledBy(player)) {
            return;
        }

        for (int slot = 0; slot < this.inventory.m_6643_(); slot++) {
            ItemStack payload = this.inventory.m_7407_(slot, 1);
            if (payload.m_41619_()) {
                continue;
            }

            if (payload.m_150930_(Items.f_41996_)) {
                PrimedTnt tnt = new PrimedTnt(this.m_9236_(), this.m_20185_(), this.m_20186_() - 0.45D, this.m_20189_(), player);
                tnt.m_20256_(this.m_20184_().m_82490_(0.35D).m_82520_(0.0D, -0.18D, 0.0D));
                this.m_9236_().m_7967_(tnt);
            } else {
                ItemEntity dropped = new ItemEntity(this.m_9236_(), this.m_20185_(), this.m_20186_() - 0.45D, this.m_20189_(), payload);
                dropped.m_32060_();
                dropped.m_20256_(this.m_20184_().m_82490_(0.35D).m_82520_(0.0D, -0.18D, 0.0D));
                this.m_9236_().m_7967_(dropped);
            }

            this.inventory.m_6596_();
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_11796_, SoundSource.NEUTRAL, 0.8F, 1.15F);
            return;
        }

        // Only reached when every slot came back empty.
        player.m_5661_(Component.m_237115_("message.militaryex.drone_inventory_empty"), true);
    }

    /**
     * One key handles all cases, in this order: drop a carried entity, else drop a carried block,
     * else try to grab an entity, else try to grab a block. The message is sent only when both
     * grab attempts fail.
     */
    public void toggleGrab(ServerPlayer player) {
        if (!this.isControlledBy(player)) {
            return;
        }

        Entity carriedEntity = this.getCarriedEntity();
        if (carriedEntity != null) {
            this.releaseCarriedEntity();
            return;
        }

        Optional<BlockState> carried = this.getCarriedBlock();
        if (carried.isPresent()) {
            this.releaseCarriedBlock(player);
            return;
        }

        if (this.grabEntityBelow()) {
            return;
        }

        if (!this.grabBlockBelow()) {
            player.m_5661_(Component.m_237115_("message.militaryex.drone_cannot_grab"), true);
        }
    }

    /**
     * Same action as toggleGrab; entities and blocks share one grab toggle.
     */
    public void toggleBlockGrab(ServerPlayer player) {
        this.toggleGrab(player);
    }

    private boolean grabEntityBelow() {
        double bottom = this.m_20191_().f_82289_;
        AABB grabArea = new AABB(
                this.m_20185_() - ENTITY_GRAB_HORIZONTAL_RANGE,
                bottom - ENTITY_GRAB_VERTICAL_RANGE,
                this.m_20189_() - ENTITY_GRAB_HORIZONTAL_RANGE,
                this.m_20185_() + ENTITY_GRAB_HORIZONTAL_RANGE,
                bottom + 0.15D,
                this.m_20189_() + ENTITY_GRAB_HORIZONTAL_RANGE
        );
        // Of the candidates in the box, the one nearest a point 0.5 below the drone's bottom
        // center is chosen.
        Vec3 grabPoint = new Vec3(this.m_20185_(), bottom - 0.5D, this.m_20189_());
        Entity target = this.m_9236_()
                .m_6249_(this, grabArea, this::canCarryEntity)
                .stream()
                .min(Comparator.comparingDouble(entity -> entity.m_20238_(grabPoint)))
                .orElse(null);
        // Physics are disabled only after the m_7998_ call succeeds, so a refused candidate keeps
        // its own f_19794_ value.
        if (target != null && target.m_7998_(this, true)) {
            disableCarriedEntityPhysics(target);
            target.f_19789_ = 0.0F;
            this.m_7332_(target);
            this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12087_, SoundSource.NEUTRAL, 0.9F, 1.25F);
            return true;
        }
        return false;
    }

    private boolean canCarryEntity(Entity entity) {
        // Used both as the grab filter and by m_7310_. It rejects the drone itself, other drones,
        // entities that fail the three state checks, entities over 2.5 wide or 3 tall, and the
        // player currently controlling this drone.
        if (entity == this || entity instanceof DroneEntity || !entity.m_6084_() || entity.m_20159_() || entity.m_20160_()) {
            return false;
        }
        if (entity.m_20205_() > MAX_CARRIED_ENTITY_WIDTH || entity.m_20206_() > MAX_CARRIED_ENTITY_HEIGHT) {
            return false;
        }
        if (this.controllingPlayerUuid != null && this.controllingPlayerUuid.equals(entity.m_20148_())) {
            return false;
        }
        return !(entity instanceof Player player && player.m_5833_());
    }

    private void releaseCarriedEntity() {
        Entity carried = this.getCarriedEntity();
        if (carried == null) {
            return;
        }

        // The entity's top is placed 0.18 below the drone's bottom; for a height of 1.8, it lands
        // at bottom minus 1.98. This matches the hanging position when the drone is level.
        double releaseY = this.m_20191_().f_82289_ - carried.m_20206_() - 0.18D;
        // The release vector is taken from the drone before dismounting, and the carried entity's
        // saved flag is restored before it is moved.
        Vec3 releaseVelocity = this.m_20184_().m_82490_(0.25D).m_82520_(0.0D, -0.1D, 0.0D);
        carried.m_8127_();
        restoreCarriedEntityPhysics(carried);
        carried.m_142098_(this.m_20185_(), releaseY, this.m_20189_());
        carried.m_20256_(releaseVelocity);
        carried.f_19789_ = 0.0F;
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12033_, SoundSource.NEUTRAL, 0.9F, 1.1F);
    }

    private boolean grabBlockBelow() {
        // Only the block directly under the bottom center, 0.15 down, can be grabbed.
        BlockPos target = BlockPos.m_274561_(this.m_20185_(), this.m_20191_().f_82289_ - 0.15D, this.m_20189_());
        BlockState state = this.m_9236_().m_8055_(target);
        // The grab is refused when m_60795_ holds, when the state is Blocks.f_50752_, when
        // m_60800_ is negative, or when m_7702_ returns something at the position. A refusal
        // leaves the world unchanged.
        if (state.m_60795_() || state.m_60713_(Blocks.f_50752_) || state.m_60800_(this.m_9236_(), target) < 0.0F || this.m_9236_().m_7702_(target) != null) {
            return false;
        }

        // The block is replaced with Blocks.f_50016_ using flag 3 and stored in the synced field,
        // so clients can draw what is carried.
        this.m_9236_().m_7731_(target, Blocks.f_50016_.m_49966_(), 3);
        this.f_19804_.m_135381_(CARRIED_BLOCK, Optional.of(state));
        this.m_9236_().m_5594_(null, target, SoundEvents.f_12311_, SoundSource.BLOCKS, 0.8F, 1.2F);
        return true;
    }

    private void releaseCarriedBlock(ServerPlayer player) {
        BlockState state = this.getCarriedBlock().orElse(null);
        if (state == null) {
            return;
        }

        // The drop spot is 0.25 below the drone's bottom center.
        BlockPos releasePosition = BlockPos.m_274561_(this.m_20185_(), this.m_20191_().f_82289_ - 0.25D, this.m_20189_());
        // If the block at the release spot cannot be replaced, the block stays carried and the
        // player is told.
        if (!this.m_9236_().m_8055_(releasePosition).m_247087_()) {
            player.m_5661_(Component.m_237115_("message.militaryex.drone_cannot_release"), true);
            return;
        }

        // The synced block is cleared before the falling block is created from the stored state.
        this.f_19804_.m_135381_(CARRIED_BLOCK, Optional.empty());
        FallingBlockEntity falling = FallingBlockEntity.m_201971_(this.m_9236_(), releasePosition, state);
        falling.m_20256_(this.m_20184_().m_82490_(0.25D).m_82520_(0.0D, -0.12D, 0.0D));
        this.m_9236_().m_5594_(null, releasePosition, SoundEvents.f_12312_, SoundSource.BLOCKS, 0.8F, 1.1F);
    }

    public Optional<BlockState> getCarriedBlock() {
        return this.f_19804_.m_135370_(CARRIED_BLOCK);
    }

    @Nullable
    public Entity getCarriedEntity() {
        // Grabbed entities ride the drone, so the carried entity is whatever m_146895_ returns.
        return this.m_146895_();
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        // Accepts only one passenger, only while no block is carried, and only entities that
        // canCarryEntity allows.
        return this.m_20197_().isEmpty() && this.getCarriedBlock().isEmpty() && this.canCarryEntity(passenger);
    }

    @Override
    protected void m_20351_(Entity passenger) {
        // Restoring before super covers every way a passenger leaves, not just
        // releaseCarriedEntity; a second restore does nothing because the marker is already gone.
        restoreCarriedEntityPhysics(passenger);
        super.m_20351_(passenger);
    }

    @Override
    public boolean m_7337_(Entity other) {
        // Excludes this drone's own passengers and anything riding it.
        return !this.m_20363_(other) && other.m_20202_() != this && super.m_7337_(other);
    }

    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction moveFunction) {
        if (!this.m_20363_(passenger)) {
            return;
        }

        // The client uses the smoothed tilt at partial tick 1.0 so the hanging entity follows the
        // rendered body; the server uses the raw targets.
        float bodyPitch = this.m_9236_().m_5776_() ? this.getVisualBodyPitch(1.0F) : this.getBodyPitchTarget();
        float bodyRoll = this.m_9236_().m_5776_() ? this.getVisualBodyRoll(1.0F) : this.getBodyRollTarget();
        // With no tilt, the offset is straight down by the entity's height plus 0.18, so its top
        // sits 0.18 below the drone's bottom.
        double hangLength = passenger.m_20206_() + 0.18D;
        // Hang the passenger below the drone, following its body tilt and yaw
        Vec3 attachmentOffset = new Vec3(0.0D, -hangLength, 0.0D)
                .m_82496_((float) Math.toRadians(-bodyPitch))
                .m_82535_((float) Math.toRadians(-bodyRoll))
                .m_82524_((float) Math.toRadians(180.0F - this.m_146908_()));
        moveFunction.m_20372_(
                passenger,
                this.m_20185_() + attachmentOffset.f_82479_,
                this.m_20191_().f_82289_ + attachmentOffset.f_82480_,
                this.m_20189_() + attachmentOffset.f_82481_
        );
        // Reapplied every positioning tick; the marker check keeps the first saved value, so the
        // original flag survives repeated calls.
        disableCarriedEntityPhysics(passenger);
        rotateCarriedEntityTowardTravel(passenger);
        passenger.f_19789_ = 0.0F;
    }

    // Stores the entity's original noPhysics flag once so it can be restored on release
    private static void disableCarriedEntityPhysics(Entity entity) {
        CompoundTag persistent = entity.getPersistentData();
        if (!persistent.m_128471_(CARRY_PHYSICS_MARKER)) {
            persistent.m_128379_(CARRY_ORIGINAL_NO_PHYSICS, entity.f_19794_);
            persistent.m_128379_(CARRY_PHYSICS_MARKER, true);
        }
        entity.f_19794_ = true;
    }

    private static void restoreCarriedEntityPhysics(Entity entity) {
        CompoundTag persistent = entity.getPersistentData();
        // Entities that were never grabbed have no marker and are left untouched; both keys are
        // removed so a later grab saves a fresh value.
        if (!persistent.m_128471_(CARRY_PHYSICS_MARKER)) {
            return;
        }

        entity.f_19794_ = persistent.m_128471_(CARRY_ORIGINAL_NO_PHYSICS);
        persistent.m_128473_(CARRY_ORIGINAL_NO_PHYSICS);
        persistent.m_128473_(CARRY_PHYSICS_MARKER);
    }

    private void rotateCarriedEntityTowardTravel(Entity passenger) {
        Vec3 movement = this.m_20184_();
        double horizontalSpeedSquared = movement.f_82479_ * movement.f_82479_ + movement.f_82481_ * movement.f_82481_;
        // 0.000225 is 0.015 squared, so below 0.015 per tick of horizontal travel the passenger
        // keeps its facing.
        if (horizontalSpeedSquared < 0.000225D) {
            return;
        }

        float travelYaw = (float) Math.toDegrees(Mth.m_14136_(-movement.f_82479_, movement.f_82481_));
        // Moves the passenger 0.34 of the way toward the travel direction each tick; living
        // entities also get their body and head yaw set to the same value.
        float smoothedYaw = Mth.m_14189_(0.34F, passenger.m_146908_(), travelYaw);
        passenger.m_146922_(smoothedYaw);
        if (passenger instanceof LivingEntity living) {
            living.m_5618_(smoothedYaw);
            living.m_5616_(smoothedYaw);
        }
    }

    public static boolean isPlayerRemoteControlling(Player player) {
        // True while the player is steering any drone, since the map is shared by every instance.
        return ACTIVE_REMOTE_CONTROLLERS.containsKey(player.m_20148_());
    }

    public SimpleContainer getInventory() {
        return this.inventory;
    }

    public boolean canBeControlledBy(Player player) {
        // Also requires the player to be in the same level object as the drone.
        return this.canBeOwnedOrUsedBy(player) && player.m_9236_() == this.m_9236_();
    }

    public boolean isControlledBy(Player player) {
        // All four checks must hold: this player is the stored controller, has permission, is in
        // the same level, and holds a linked controller in either hand.
        return this.controllingPlayerUuid != null
                && this.controllingPlayerUuid.equals(player.m_20148_())
                && this.canBeControlledBy(player)
                && this.hasLinkedController(player);
    }

    private boolean canBeOwnedOrUsedBy(Player player) {
        // An unowned drone is usable by anyone. Otherwise only the owner, or a player in creative
        // (instabuild) mode, can use it.
        return this.ownerUuid == null || this.ownerUuid.equals(player.m_20148_()) || player.m_150110_().f_35937_;
    }

    private boolean hasLinkedController(Player player) {
        return DroneControllerItem.isLinkedTo(player.m_21205_(), this) || DroneControllerItem.isLinkedTo(player.m_21206_(), this);
    }

    @Nullable
    private ServerPlayer getControllingPlayer() {
        // Always null on the client, and null when the stored player is not online on the server.
        if (this.controllingPlayerUuid == null || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }

        return serverLevel.m_7654_().m_6846_().m_11259_(this.controllingPlayerUuid);
    }

    public void setOwner(UUID owner) {
        // Replaces any existing owner, unlike setOwnerIfMissing, which only fills an empty owner.
        this.ownerUuid = owner;
    }

    private void setOwnerIfMissing(UUID owner) {
        if (this.ownerUuid == null) {
            this.ownerUuid = owner;
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("entity.militaryex.drone");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        return new DroneMenu(containerId, playerInventory, this);
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // Runs after super's drops and adds the inventory, any carried block and the drone item.
        this.dropInventoryCarriedBlockAndDrone();
    }

    private void dropInventoryCarriedBlockAndDrone() {
        // A carried entity is released first so it is set down before the items drop. The carried
        // block drops as an item of its block, and the synced field is cleared so it cannot be
        // dropped twice.
        this.releaseCarriedEntity();
        for (ItemStack stack : this.inventory.m_19195_()) {
            this.m_19983_(stack);
        }
        this.getCarriedBlock().ifPresent(state -> this.m_19983_(new ItemStack(state.m_60734_())));
        this.f_19804_.m_135381_(CARRIED_BLOCK, Optional.empty());
        this.m_19983_(new ItemStack(ModItems.DRONE.get()));
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Removal for any reason ends control on the server, restoring the controller's camera and
        // removing the map entry.
        if (!this.m_9236_().m_5776_()) {
            this.stopRemoteControl();
        }
        super.m_142687_(reason);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Owner is written only when set; load treats a missing key as unowned.
        if (this.ownerUuid != null) {
            tag.m_128362_("Owner", this.ownerUuid);
        }
        tag.m_128365_("Inventory", this.inventory.m_7927_());
        this.getCarriedBlock().ifPresent(state -> tag.m_128365_("CarriedBlock", NbtUtils.m_129202_(state)));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.ownerUuid = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        // 10 is the NBT compound tag type, used for both the inventory list entries and the
        // carried block.
        this.inventory.m_7797_(tag.m_128437_("Inventory", 10));
        if (tag.m_128425_("CarriedBlock", 10)) {
            BlockState carried = NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), tag.m_128469_("CarriedBlock"));
            this.f_19804_.m_135381_(CARRIED_BLOCK, Optional.of(carried));
        } else {
            this.f_19804_.m_135381_(CARRIED_BLOCK, Optional.empty());
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // "fly" loops for as long as the entity exists. "catch" uses a 2-tick transition, plays
        // and holds while anything is carried, and stops otherwise.
        controllers.add(new AnimationController<>(this, "fly", state -> state.setAndContinue(FLY_ANIMATION)));
        controllers.add(new AnimationController<>(this, "catch", 2, state -> this.getCarriedBlock().isPresent() || this.getCarriedEntity() != null
                ? state.setAndContinue(CATCH_ANIMATION)
                : PlayState.STOP));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }

    private static float clampInput(float input) {
        // Limits each input to [-1, 1]; for example 1.7 becomes 1 and -3 becomes -1.
        return Math.max(-1.0F, Math.min(1.0F, input));
    }
}
