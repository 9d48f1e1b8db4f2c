// Stand-in for Minecraft's SoundSource (net.minecraft.sounds).
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS, NEUTRAL, BLOCKS
}
