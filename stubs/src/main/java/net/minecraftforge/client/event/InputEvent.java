// Stand-in for Forge's InputEvent (net.minecraftforge.client.event), plain behaviour.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.*;

public abstract class InputEvent extends Event {
    /** button: 0 attack, 1 use item, 2 pick block. */
    @Cancelable
    public static final class InteractionKeyMappingTriggered extends InputEvent {
        private final int button;

        public InteractionKeyMappingTriggered(int button) { this.button = button; }

        public boolean isUseItem() { return button == 1; }

        public void setSwingHand(boolean value) { }
    }
}
