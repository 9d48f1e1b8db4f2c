// Stand-in for Forge's IClientItemExtensions (net.minecraftforge.client.extensions.common), plain behaviour.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** Null means the item has no custom renderer. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }

    /** What the item received in initializeClient, or DEFAULT. */
    static IClientItemExtensions of(Item item) {
        return item.getRenderPropertiesInternal() instanceof IClientItemExtensions e ? e : DEFAULT;
    }
}
