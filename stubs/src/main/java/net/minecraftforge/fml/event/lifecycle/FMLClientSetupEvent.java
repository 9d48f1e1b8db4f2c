// Stand-in for Forge's FMLClientSetupEvent (net.minecraftforge.fml.event.lifecycle), plain behaviour.
package net.minecraftforge.fml.event.lifecycle;

public final class FMLClientSetupEvent extends ParallelDispatchEvent {
}
