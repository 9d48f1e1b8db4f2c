// Stand-in for GeckoLib's GeoItemRenderer: animates the item's model and records the draw.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.*;
import net.minecraft.world.item.*;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer {
    protected final GeoModel<T> model;

    public GeoItemRenderer(GeoModel<T> model) { this.model = model; }

    /** Every stack of the item shares one animation instance. */
    @SuppressWarnings("unchecked")
    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        T item = (T) stack.m_41720_();
        String drawn = model.process(item, Long.MAX_VALUE, 0.0F);
        buffers.m_6299_(RenderType.m_110458_(model.getTextureResource(item))).draw(drawn + " " + context + " at " + pose.origin());
    }
}
