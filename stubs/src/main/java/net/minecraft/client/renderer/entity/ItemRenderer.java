// Stand-in for Minecraft's ItemRenderer: an item goes to its custom renderer, else it is recorded by id.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.*;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class ItemRenderer {
    private ItemRenderer() {
    }

    public static void renderStatic(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource.BufferSource buffers, int light) {
        if (stack.m_41619_()) return;
        BlockEntityWithoutLevelRenderer custom = stack.m_41720_().getRenderPropertiesInternal() instanceof IClientItemExtensions e ? e.getCustomRenderer() : null;
        // An item without a custom renderer is logged as text, where vanilla would draw its baked
        // model.
        if (custom != null) custom.m_108829_(stack, context, pose, buffers, light, OverlayTexture.f_118083_);
        else buffers.log().add("item " + stack + " " + context + " at " + pose.origin());
    }
}
