// Stand-in for Forge's FMLJavaModLoadingContext (net.minecraftforge.fml.javafmlmod), plain behaviour.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private final IEventBus modEventBus;

    public FMLJavaModLoadingContext(IEventBus modEventBus) { this.modEventBus = modEventBus; }

    /**
     * Forge's static get() method is absent from this stub.
     */
    public IEventBus getModEventBus() { return modEventBus; }
}
