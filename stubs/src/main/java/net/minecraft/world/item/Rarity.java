// Stand-in for Minecraft's Rarity (net.minecraft.world.item).
package net.minecraft.world.item;

public enum Rarity {
    COMMON, RARE, EPIC
}
