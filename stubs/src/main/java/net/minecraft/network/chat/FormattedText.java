// Stand-in for Minecraft's FormattedText (net.minecraft.network.chat).
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
