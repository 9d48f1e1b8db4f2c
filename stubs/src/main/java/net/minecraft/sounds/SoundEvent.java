// Stand-in for Minecraft's SoundEvent (net.minecraft.sounds).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the location, without Minecraft's fixed range.
 */
public record SoundEvent(ResourceLocation location) {
    static SoundEvent of(String path) {
        return new SoundEvent(new ResourceLocation("minecraft", path));
    }
}
