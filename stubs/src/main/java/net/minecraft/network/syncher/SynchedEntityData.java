// Stand-in for Minecraft's SynchedEntityData (net.minecraft.network.syncher): per-entity values by accessor id.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_COUNTS = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    /** Ids continue from the superclass's count, as vanilla's do. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id = ID_COUNTS.getOrDefault(owner, -1);
        if (id < 0) {
            id = 0;
            for (Class<?> type = owner.getSuperclass(); type != null; type = type.getSuperclass()) {
                if (ID_COUNTS.containsKey(type)) {
                    id = ID_COUNTS.get(type);
                    break;
                }
            }
        }
        ID_COUNTS.put(owner, id + 1);
        // Ids are offset by 100 here, while Minecraft's start at 0 and throw past 254.
        return new EntityDataAccessor<>(id + 100, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        if (this.values.containsKey(accessor.id())) {
            throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + "!");
        }
        this.values.put(accessor.id(), value);
    }

    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        if (!this.values.containsKey(accessor.id())) {
            throw new IllegalArgumentException("Undefined data item " + accessor.id());
        }
        // Only stores the value, while Minecraft's set also marks it dirty and calls the entity's
        // update hook when it changes.
        this.values.put(accessor.id(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        if (!this.values.containsKey(accessor.id())) {
            throw new IllegalArgumentException("Undefined data item " + accessor.id());
        }
        return (T) this.values.get(accessor.id());
    }

    public void copyFrom(SynchedEntityData other) {
        this.values.putAll(other.values);
    }
}
