// Stand-in for Forge's RegisterKeyMappingsEvent (net.minecraftforge.client.event), plain behaviour.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.ClientModLoading;
import net.minecraftforge.eventbus.api.Event;

public final class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping key) { ClientModLoading.KEYS.add(key); }
}
