// Stand-in for Minecraft's Level: a flat world of block states by position and its entities, plain behaviour.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 319;
    /** The flat world is stone up to this height and air above it. */
    public static final int SURFACE_Y = 63;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final DamageSources damageSources = new DamageSources();
    /** Sounds played here, as "id at pos", newest last. */
    public final List<String> playedSounds = new ArrayList<>();
    /** Explosions that went off here, newest last. */
    public final List<Explosion> explosions = new ArrayList<>();

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return this.clientSide;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = this.blocks.get(pos);
        if (state != null) {
            return state;
        }
        // Unset positions read as stone from MIN_Y to SURFACE_Y, else air, even outside the build
        // range, where Minecraft gives void air.
        return (pos.m_123342_() <= SURFACE_Y && pos.m_123342_() >= MIN_Y ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_();
    }

    /**
     * Flags are ignored, so there are no neighbour updates or syncing, and writing the state
     * already there still returns true, where Minecraft returns false.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.m_123342_() < MIN_Y || pos.m_123342_() > MAX_Y) {
            return false;
        }
        this.blocks.put(pos, state);
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return this.m_7731_(pos, state, 3);
    }

    public boolean m_46859_(BlockPos pos) {
        return this.m_8055_(pos).m_60795_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return null;
    }

    /**
     * The heightmap type is ignored; the top block that is neither air nor replaceable counts, so
     * the flat world gives y 64.
     */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        int y = MAX_Y;
        while (y >= MIN_Y && !this.blocksMotion(new BlockPos(pos.m_123341_(), y, pos.m_123343_()))) {
            y--;
        }
        return new BlockPos(pos.m_123341_(), y + 1, pos.m_123343_());
    }

    private boolean blocksMotion(BlockPos pos) {
        BlockState state = this.m_8055_(pos);
        return !state.m_60795_() && !state.m_247087_();
    }

    /** How far a box can move along one axis (0 x, 1 y, 2 z) before it meets a solid block. */
    public double clipMovement(AABB box, double delta, int axis) {
        if (delta == 0.0D) {
            return 0.0D;
        }
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double[] lo = min.clone();
        double[] hi = max.clone();
        if (delta > 0) {
            hi[axis] += delta;
        } else {
            lo[axis] += delta;
        }
        for (int x = (int) Math.floor(lo[0]); x < Math.ceil(hi[0]); x++) {
            for (int y = (int) Math.floor(lo[1]); y < Math.ceil(hi[1]); y++) {
                for (int z = (int) Math.floor(lo[2]); z < Math.ceil(hi[2]); z++) {
                    if (!this.blocksMotion(new BlockPos(x, y, z))) {
                        continue;
                    }
                    int[] cell = {x, y, z};
                    // Each blocking block counts as a full cube here, not as its collision shape.
                    if (delta > 0 && cell[axis] >= max[axis] - 1.0E-7D) {
                        delta = Math.min(delta, cell[axis] - max[axis]);
                    } else if (delta < 0 && cell[axis] + 1 <= min[axis] + 1.0E-7D) {
                        delta = Math.max(delta, cell[axis] + 1 - min[axis]);
                    }
                }
            }
        }
        return delta;
    }

    public boolean m_45786_(Entity entity) {
        AABB box = entity.m_20191_();
        // Only whole blocks are tested; Minecraft also checks colliding entities and the world
        // border.
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++) {
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++) {
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++) {
                    if (this.blocksMotion(new BlockPos(x, y, z))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_()) {
            return false;
        }
        entity.setLevel(this);
        // There is no duplicate UUID check as on Minecraft's server; an entity with the same id
        // replaces the stored one.
        this.entities.put(entity.m_19879_(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        this.entities.remove(entity.m_19879_(), entity);
    }

    public Entity m_6815_(int id) {
        return this.entities.get(id);
    }

    public Entity getEntityByUuid(UUID uuid) {
        return this.entities.values().stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public List<Entity> getAllEntities() {
        return new ArrayList<>(this.entities.values());
    }

    /** One tick: every entity that rides nothing ticks, then its passengers take their riding tick; the skipped one does not. */
    public void tickEntities(Entity skipped) {
        for (Entity entity : this.getAllEntities()) {
            if (entity != skipped && !entity.m_213877_() && entity.m_20202_() == null) {
                entity.m_8119_();
                for (Entity passenger : entity.m_20197_()) {
                    passenger.m_6083_();
                }
            }
        }
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : this.entities.values()) {
            if (entity != except && entity.m_20191_().m_82381_(box) && filter.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return this.m_6249_(null, box, type::isInstance).stream().map(type::cast).toList();
    }

    public Player m_46003_(UUID uuid) {
        return this.getEntityByUuid(uuid) instanceof Player player ? player : null;
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.playedSounds.add(sound.location() + " at " + pos);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    /** Clears the breakable blocks within the power's radius and hurts living entities within twice it. */
    public Explosion m_255391_(Entity source, double x, double y, double z, float power, boolean fire, ExplosionInteraction interaction) {
        List<BlockPos> cleared = new ArrayList<>();
        if (!this.clientSide) {
            // A plain sphere, not Minecraft's rays and blast resistance; fire and interaction are
            // ignored, nothing drops and there is no knockback. Power 4 clears breakable blocks
            // within 4 and hurts an entity 2 away by (1 - 2/8) * 4 * 2 = 6.
            int radius = (int) Math.ceil(power);
            BlockPos center = BlockPos.m_274561_(x, y, z);
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        BlockPos pos = center.m_7918_(dx, dy, dz);
                        BlockState state = this.m_8055_(pos);
                        if (dx * dx + dy * dy + dz * dz <= power * power && !state.m_60795_() && state.m_60800_(this, pos) >= 0.0F) {
                            this.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                            cleared.add(pos);
                        }
                    }
                }
            }
            double reach = power * 2.0D;
            for (LivingEntity living : this.m_45976_(LivingEntity.class, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach))) {
                double distance = Math.sqrt(living.m_20238_(new net.minecraft.world.phys.Vec3(x, y, z)));
                if (distance < reach) {
                    living.m_6469_(this.damageSources.explosion(source), (float) ((1.0D - distance / reach) * power * 2.0D));
                }
            }
        }
        Explosion explosion = new Explosion(source, x, y, z, power, fire, cleared);
        this.explosions.add(explosion);
        return explosion;
    }

    public DamageSources m_269111_() {
        return this.damageSources;
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, TNT
    }
}
