// Stand-in for Minecraft's Font: every character is 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public final class Font {
    public int m_92852_(FormattedText text) { return text.getString().length() * 6; }
}
