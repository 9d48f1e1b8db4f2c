// Stand-in for Minecraft's Options: the vanilla key mappings the mod reads plus the registered ones, camera type, hideGui, field of view.
package net.minecraft.client;

import java.util.*;

import com.mojang.blaze3d.platform.InputConstants;

public final class Options {
    public boolean f_92062_;
    public final KeyMapping f_92085_ = key("key.forward", 87, "movement");
    public final KeyMapping f_92086_ = key("key.left", 65, "movement");
    public final KeyMapping f_92087_ = key("key.back", 83, "movement");
    public final KeyMapping f_92088_ = key("key.right", 68, "movement");
    public final KeyMapping f_92089_ = key("key.jump", 32, "movement");
    public final KeyMapping f_92090_ = key("key.sneak", 340, "movement");
    public final KeyMapping f_92091_ = key("key.sprint", 341, "movement");
    public final KeyMapping f_92094_ = key("key.drop", 81, "inventory");
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, "key.categories.gameplay");
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(f_92085_, f_92086_, f_92087_, f_92088_, f_92089_, f_92090_,
            f_92091_, f_92094_, keyUse));
    /**
     * Render distance is fixed at 12 here, whereas in Minecraft the player sets it in the video
     * settings and can change it while playing.
     */
    private final int renderDistance = 12;
    final int fov = 70;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    /** The registered mappings start up, with no queued presses. */
    Options(List<KeyMapping> registered) {
        registered.forEach(KeyMapping::reset);
        keyMappings.addAll(registered);
    }

    private static KeyMapping key(String name, int glfwKey, String category) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, glfwKey, "key.categories." + category);
    }

    public CameraType m_92176_() { return cameraType; }

    public void m_92157_(CameraType type) { cameraType = type; }

    public int m_193772_() { return renderDistance; }
}
