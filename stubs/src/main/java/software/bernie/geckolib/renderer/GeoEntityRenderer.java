// Stand-in for GeckoLib's GeoEntityRenderer: animates the model and records the draw.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    /** The entity id is the animation instance id. */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        String drawn = model.process(entity, entity.m_19879_(), partialTick);
        // Writes a text record instead of geometry, while GeckoLib draws the cubes of the baked
        // model.
        buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))).draw(drawn + " yaw " + Math.round(entityYaw * 10) / 10.0F + " at " + pose.origin());
        super.m_7392_(entity, entityYaw, partialTick, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(T entity) { return model.getTextureResource(entity); }
}
