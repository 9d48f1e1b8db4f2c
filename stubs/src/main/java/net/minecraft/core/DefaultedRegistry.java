// Stand-in for Minecraft's DefaultedRegistry: a map registry that answers its default value for unknown ids.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> implements Registry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final ResourceLocation defaultId;

    public DefaultedRegistry(String defaultId) {
        this.defaultId = new ResourceLocation(defaultId);
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        this.values.put(id, value);
        return value;
    }

    @Override
    public T m_7745_(ResourceLocation id) {
        T value = id == null ? null : this.values.get(id);
        return value != null ? value : this.values.get(this.defaultId);
    }

    @Override
    public HolderLookup.RegistryLookup<T> m_255303_() {
        // Unknown ids come back as the default value here, where vanilla's lookup gives an empty
        // Optional.
        return this::m_7745_;
    }
}
