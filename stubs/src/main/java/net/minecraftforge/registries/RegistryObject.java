// Stand-in for Forge's RegistryObject (net.minecraftforge.registries), plain behaviour.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry object not present: " + id);
        return value;
    }

    @SuppressWarnings("unchecked")
    void bind(Object registered) { value = (T) registered; }
}
