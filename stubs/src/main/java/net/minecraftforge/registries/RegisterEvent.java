// Stand-in for Forge's RegisterEvent (net.minecraftforge.registries), fired once per registry on the mod bus.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public final class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) { this.registry = registry; }
    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registry.getRegistryKey(); }

    @SuppressWarnings("unchecked")
    public <T> IForgeRegistry<T> getForgeRegistry() { return (IForgeRegistry<T>) registry; }

    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name, Supplier<T> value) {
        if (registryKey.equals(registry.getRegistryKey())) this.<T>getForgeRegistry().register(name, value.get());
    }
}
