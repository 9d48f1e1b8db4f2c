// Stand-in for Forge's MissingMappingsEvent (net.minecraftforge.registries): ids a world names that a registry lacks.
package net.minecraftforge.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public final class MissingMappingsEvent extends Event {
    private final ForgeRegistry<?> registry;
    private final List<Mapping<?>> mappings;

    public MissingMappingsEvent(ForgeRegistry<?> registry, List<ResourceLocation> missing) {
        this.registry = registry;
        this.mappings = missing.stream().<Mapping<?>>map(id -> new Mapping<>(registry, id)).toList();
    }

    @SuppressWarnings("unchecked")
    public <T> List<Mapping<T>> getMappings(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        if (!registryKey.equals(registry.getRegistryKey())) return List.of();
        return mappings.stream().filter(m -> m.key.m_135827_().equals(namespace)).map(m -> (Mapping<T>) m).toList();
    }

    public List<Mapping<?>> getAllMappings() { return mappings; }

    public static final class Mapping<T> {
        private final ForgeRegistry<T> registry;
        private final ResourceLocation key;
        private T target;

        private Mapping(ForgeRegistry<T> registry, ResourceLocation key) {
            this.registry = registry;
            this.key = key;
        }

        public ResourceLocation getKey() { return key; }
        /**
         * Only the target is stored here, and the alias appears when the host calls apply, while
         * Forge's remap also records a REMAP action.
         */
        public void remap(T target) { this.target = target; }

        /** Host side: the chosen remap becomes a registry alias; false when the mod chose none. */
        public boolean apply() {
            if (target == null || registry.getKey(target) == null) return false;
            registry.addAlias(key, registry.getKey(target));
            return true;
        }
    }
}
