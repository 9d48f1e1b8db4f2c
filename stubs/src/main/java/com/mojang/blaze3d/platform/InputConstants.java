// Stand-in for Mojang's InputConstants (com.mojang.blaze3d.platform): key code kinds.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    public enum Type { KEYSYM, MOUSE }
}
