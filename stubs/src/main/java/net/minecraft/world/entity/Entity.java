// Stand-in for Minecraft's Entity (with Forge's persistent data): position, motion, riding, saving, plain behaviour.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.Nameable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityAccess;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity implements Nameable, EntityAccess {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    private float yRot;
    private float xRot;
    public float f_19859_;
    public float f_19860_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    public boolean f_19794_;
    public float f_19789_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    protected final SynchedEntityData f_19804_;
    private RemovalReason removalReason;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private boolean noGravity;
    private boolean onGround;
    private CompoundTag persistentData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData();
        this.m_8097_();
        this.m_6034_(0.0D, 0.0D, 0.0D);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public SynchedEntityData m_20088_() {
        return this.f_19804_;
    }

    public EntityType<?> m_6095_() {
        return this.type;
    }

    public double m_20185_() {
        return this.x;
    }

    public double m_20186_() {
        return this.y;
    }

    public double m_20189_() {
        return this.z;
    }

    public int m_146903_() {
        return (int) Math.floor(this.x);
    }

    public int m_146907_() {
        return (int) Math.floor(this.z);
    }

    public Vec3 m_20182_() {
        return new Vec3(this.x, this.y, this.z);
    }

    @Override
    public BlockPos m_20183_() {
        return BlockPos.m_274561_(this.x, this.y, this.z);
    }

    public ChunkPos m_146902_() {
        return new ChunkPos(this.m_20183_());
    }

    public Vec3 m_146892_() {
        // Always 0.85 of the height; Minecraft lets each entity type and pose set its own eye
        // height.
        return new Vec3(this.x, this.y + this.m_20206_() * 0.85F, this.z);
    }

    public UUID m_20148_() {
        return this.uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public int m_19879_() {
        return this.id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public Level m_9236_() {
        return this.level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer m_20194_() {
        return this.level instanceof ServerLevel serverLevel ? serverLevel.m_7654_() : null;
    }

    public AABB m_20191_() {
        return this.bb;
    }

    public float m_20205_() {
        return this.type.m_20678_();
    }

    public float m_20206_() {
        return this.type.m_20679_();
    }

    public float m_146908_() {
        return this.yRot;
    }

    public float m_146909_() {
        return this.xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    /** Mouse look: 0.15 degrees per unit of delta, pitch kept within 90 degrees. */
    public void m_19884_(double yRotDelta, double xRotDelta) {
        // Unlike Minecraft's turn, never tells the vehicle through onPassengerTurned.
        float yChange = (float) yRotDelta * 0.15F;
        float xChange = (float) xRotDelta * 0.15F;
        this.m_146926_(Math.max(-90.0F, Math.min(90.0F, this.xRot + xChange)));
        this.m_146922_(this.yRot + yChange);
        this.f_19860_ = Math.max(-90.0F, Math.min(90.0F, this.f_19860_ + xChange));
        this.f_19859_ += yChange;
    }

    public Vec3 m_20184_() {
        return this.deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        this.m_20256_(new Vec3(x, y, z));
    }

    public boolean m_20096_() {
        return this.onGround;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        float halfWidth = this.m_20205_() / 2.0F;
        this.bb = new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + this.m_20206_(), z + halfWidth);
    }

    public void m_6027_(double x, double y, double z) {
        this.m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.m_6027_(x, y, z);
        this.m_146922_(yRot);
        this.m_146926_(xRot);
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
    }

    public void m_142098_(double x, double y, double z) {
        this.m_6027_(x, y, z);
    }

    /** Moves by the delta, stopped along each axis by solid blocks unless noPhysics is set. */
    public void m_6478_(MoverType type, Vec3 delta) {
        if (this.f_19794_) {
            this.m_6034_(this.x + delta.f_82479_, this.y + delta.f_82480_, this.z + delta.f_82481_);
            return;
        }
        // Always clips y, x, then z; Minecraft clips z before x when z's move is larger, and steps
        // up ledges.
        AABB box = this.bb;
        double dy = this.level.clipMovement(box, delta.f_82480_, 1);
        box = box.m_82386_(0, dy, 0);
        double dx = this.level.clipMovement(box, delta.f_82479_, 0);
        box = box.m_82386_(dx, 0, 0);
        double dz = this.level.clipMovement(box, delta.f_82481_, 2);
        this.onGround = delta.f_82480_ < 0 && dy != delta.f_82480_;
        if (dx != delta.f_82479_ || dy != delta.f_82480_ || dz != delta.f_82481_) {
            this.m_20334_(dx != delta.f_82479_ ? 0 : this.deltaMovement.f_82479_, dy != delta.f_82480_ ? 0 : this.deltaMovement.f_82480_,
                    dz != delta.f_82481_ ? 0 : this.deltaMovement.f_82481_);
        }
        this.m_6034_(this.x + dx, this.y + dy, this.z + dz);
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20068_() {
        return this.noGravity;
    }

    /**
     * Always false; Minecraft reads the invisible flag from synched data.
     */
    public boolean m_20145_() {
        return false;
    }

    public void m_8119_() {
        // Saves old position and rotation and counts ticks here; in Minecraft the server level
        // does that, and tick runs fire, fluid and portal checks.
        this.f_19854_ = this.x;
        this.f_19855_ = this.y;
        this.f_19856_ = this.z;
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
        this.f_19797_++;
    }

    /** The plain fall of a dropped thing: gravity, then air drag. */
    protected void fall() {
        this.m_20256_(this.m_20184_().m_82520_(0.0D, -0.04D, 0.0D));
        this.m_6478_(MoverType.SELF, this.m_20184_());
        this.m_20256_(this.m_20184_().m_82490_(0.98D));
    }

    /** A passenger's tick: its own tick, then the vehicle places it. */
    public void m_6083_() {
        this.m_20256_(Vec3.f_82478_);
        this.m_8119_();
        if (this.vehicle != null) {
            this.vehicle.m_7332_(this);
        }
    }

    public void m_146870_() {
        this.m_142687_(RemovalReason.DISCARDED);
    }

    public void m_142687_(RemovalReason reason) {
        // Leaves its vehicle for every reason; Minecraft's setRemoved does so only for KILLED and
        // DISCARDED.
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
        this.m_20153_();
        new ArrayList<>(this.passengers).forEach(Entity::m_8127_);
        this.level.removeEntity(this);
    }

    public boolean m_213877_() {
        return this.removalReason != null;
    }

    public boolean m_6084_() {
        return !this.m_213877_();
    }

    public boolean m_5833_() {
        return false;
    }

    public double m_20280_(Entity other) {
        return this.m_20238_(other.m_20182_());
    }

    public double m_20238_(Vec3 position) {
        return this.m_20182_().m_82557_(position);
    }

    public Entity m_20202_() {
        return this.vehicle;
    }

    public boolean m_20159_() {
        return this.vehicle != null;
    }

    public boolean m_20160_() {
        return !this.passengers.isEmpty();
    }

    public List<Entity> m_20197_() {
        return List.copyOf(this.passengers);
    }

    public Entity m_146895_() {
        return this.passengers.isEmpty() ? null : this.passengers.get(0);
    }

    public boolean m_20363_(Entity entity) {
        return this.passengers.contains(entity);
    }

    /** Forced riding skips the vehicle's canAddPassenger, as in vanilla. */
    public boolean m_7998_(Entity vehicle, boolean force) {
        // Looks one vehicle up only; Minecraft refuses any vehicle whose riding chain leads back
        // here, and returns false when already riding it.
        if (vehicle == this || vehicle.vehicle == this || (!force && !vehicle.m_7310_(this))) {
            return false;
        }
        if (this.vehicle != null) {
            this.m_8127_();
        }
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void m_8127_() {
        this.m_20153_();
    }

    private void m_20153_() {
        if (this.vehicle != null) {
            Entity old = this.vehicle;
            this.vehicle = null;
            old.m_20351_(this);
        }
    }

    protected boolean m_7310_(Entity passenger) {
        return this.passengers.isEmpty();
    }

    protected void m_20351_(Entity passenger) {
        this.passengers.remove(passenger);
    }

    public void m_7332_(Entity passenger) {
        this.m_19956_(passenger, Entity::m_6034_);
    }

    protected void m_19956_(Entity passenger, MoveFunction moveFunction) {
        if (this.m_20363_(passenger)) {
            // Seats riders at this entity's full height; Minecraft adds per-entity riding offsets.
            moveFunction.m_20372_(passenger, this.x, this.y + this.m_20206_(), this.z);
        }
    }

    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || this.level.m_5776_()) {
            return null;
        }
        ItemEntity item = new ItemEntity(this.level, this.x, this.y, this.z, stack);
        item.m_32060_();
        this.level.m_7967_(item);
        return item;
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_7337_(Entity other) {
        // Compares direct vehicles only; Minecraft compares root vehicles, so a rider and its
        // mount never collide either.
        return other.m_5829_() && !(this.vehicle != null && this.vehicle == other.vehicle);
    }

    public boolean m_6094_() {
        return false;
    }

    @Override
    public Component m_5446_() {
        // Ignores custom names and team formatting, which Minecraft's display name applies.
        return Component.m_237115_(this.type.m_20675_());
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    public CompoundTag getPersistentData() {
        if (this.persistentData == null) {
            this.persistentData = new CompoundTag();
        }
        return this.persistentData;
    }

    public boolean m_20086_(CompoundTag tag) {
        // Always saves and returns true; Minecraft returns false for removed entities not meant to
        // be saved.
        tag.m_128359_("id", String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this.type)));
        this.m_20240_(tag);
        return true;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Writes fewer fields than Minecraft, which also saves fall distance, fire, air,
        // on-ground, custom name, tags and passengers.
        tag.m_128365_("Pos", doubles(this.x, this.y, this.z));
        tag.m_128365_("Motion", doubles(this.deltaMovement.f_82479_, this.deltaMovement.f_82480_, this.deltaMovement.f_82481_));
        ListTag rotation = new ListTag();
        rotation.add(new NumericTag((byte) 5, this.yRot));
        rotation.add(new NumericTag((byte) 5, this.xRot));
        tag.m_128365_("Rotation", rotation);
        tag.m_128362_("UUID", this.uuid);
        tag.m_128379_("NoGravity", this.noGravity);
        if (this.persistentData != null) {
            tag.m_128365_("ForgeData", this.persistentData.m_6426_());
        }
        this.m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        // Loads values as stored; Minecraft zeroes each motion part above 10 in size and clamps
        // the position to the world limits.
        ListTag pos = tag.m_128437_("Pos", 6);
        ListTag motion = tag.m_128437_("Motion", 6);
        ListTag rotation = tag.m_128437_("Rotation", 5);
        if (pos.size() == 3) {
            this.m_6027_(number(pos, 0), number(pos, 1), number(pos, 2));
        }
        if (motion.size() == 3) {
            this.m_20334_(number(motion, 0), number(motion, 1), number(motion, 2));
        }
        if (rotation.size() == 2) {
            this.m_146922_((float) number(rotation, 0));
            this.m_146926_((float) number(rotation, 1));
        }
        if (tag.m_128403_("UUID")) {
            this.uuid = tag.m_128342_("UUID");
        }
        this.noGravity = tag.m_128471_("NoGravity");
        this.persistentData = tag.m_128425_("ForgeData", 10) ? tag.m_128469_("ForgeData").m_6426_() : null;
        this.m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double value : values) {
            list.add(new NumericTag((byte) 6, value));
        }
        return list;
    }

    private static double number(ListTag list, int index) {
        return ((NumericTag) list.get(index)).value().doubleValue();
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "[" + this.id + " " + this.m_20182_() + "]";
    }

    public enum RemovalReason {
        /**
         * Minecraft also has UNLOADED_WITH_PLAYER, and destroy and save flags per reason.
         */
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION
    }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }
}
