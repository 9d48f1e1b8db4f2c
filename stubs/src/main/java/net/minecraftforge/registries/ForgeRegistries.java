// Stand-in for Forge's ForgeRegistries (net.minecraftforge.registries), the registries the mod and the host use.
package net.minecraftforge.registries;

import java.util.List;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    /**
     * Only these four registries exist here, while Forge's class holds many more.
     */
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Registries.f_256913_);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(Registries.f_256939_);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new ForgeRegistry<>(Registries.f_256798_);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>(Registries.f_256890_);

    private ForgeRegistries() {
    }

    public static List<ForgeRegistry<?>> all() {
        return ForgeRegistry.ALL;
    }

    public static ForgeRegistry<?> byKey(ResourceKey<?> key) {
        return all().stream().filter(r -> r.getRegistryKey().equals(key)).findFirst().orElse(null);
    }
}
