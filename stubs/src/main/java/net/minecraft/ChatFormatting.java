// Stand-in for Minecraft's ChatFormatting, plain behaviour.
package net.minecraft;

public enum ChatFormatting {
    BLACK, DARK_GREEN, DARK_AQUA, DARK_GRAY, GRAY, AQUA, RED, GOLD, BOLD
}
