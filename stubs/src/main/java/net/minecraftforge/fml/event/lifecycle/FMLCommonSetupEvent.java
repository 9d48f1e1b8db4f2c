// Stand-in for Forge's FMLCommonSetupEvent (net.minecraftforge.fml.event.lifecycle), plain behaviour.
package net.minecraftforge.fml.event.lifecycle;

public final class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
