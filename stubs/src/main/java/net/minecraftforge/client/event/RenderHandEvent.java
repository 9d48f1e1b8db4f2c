// Stand-in for Forge's RenderHandEvent (net.minecraftforge.client.event), plain behaviour.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.*;

@Cancelable
public final class RenderHandEvent extends Event {
}
