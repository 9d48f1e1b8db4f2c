// Stand-in for Minecraft's KeyMapping: held state and queued presses, fed by the host.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    final InputConstants.Type type;
    final int key;
    private final String category;
    private boolean down;
    private int clickCount;

    /**
     * Unlike Minecraft's KeyMapping, the constructor records the mapping in no shared key table.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.type = type;
        this.key = key;
        this.category = category;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean m_90857_() { return down; }

    public void press() {
        down = true;
        clickCount++;
    }

    public void release() { down = false; }

    void reset() { down = false; clickCount = 0; }

    public String getName() { return name; }

    public String getCategory() { return category; }
}
