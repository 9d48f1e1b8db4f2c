// Stand-in for Forge's ForgeRegistry (net.minecraftforge.registries): ids to values, with aliases for remapped ids.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class ForgeRegistry<V> implements IForgeRegistry<V> {
    static final List<ForgeRegistry<?>> ALL = new ArrayList<>();
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, ResourceLocation> aliases = new LinkedHashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
        ALL.add(this);
    }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override
    public void register(ResourceLocation id, V value) {
        // Duplicates silently overwrite here, while Forge throws when one value is registered
        // under two names.
        byId.put(id, value);
        byValue.put(value, id);
    }

    public void addAlias(ResourceLocation from, ResourceLocation to) { aliases.put(from, to); }
    public Map<ResourceLocation, ResourceLocation> getAliases() { return aliases; }
    private ResourceLocation resolve(ResourceLocation id) { return byId.containsKey(id) ? id : aliases.getOrDefault(id, id); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(resolve(id)); }
    /**
     * An unknown id gives null here, while Forge returns the default of a defaulted registry, such
     * as air for items.
     */
    @Override public V getValue(ResourceLocation id) { return byId.get(resolve(id)); }
    @Override public ResourceLocation getKey(V value) { return byValue.get(value); }
    @Override public Set<ResourceLocation> getKeys() { return byId.keySet(); }
    @Override public String toString() { return key.m_135782_().toString(); }
}
