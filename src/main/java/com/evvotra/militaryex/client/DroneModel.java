/*
 * Supplies the drone's GeckoLib geometry, texture and animation files from fixed paths in the
 * militaryex namespace. On each animation pass it also tilts the root bone by the entity's
 * interpolated body pitch and roll.
 */
package com.evvotra.militaryex.client;

import com.evvotra.militaryex.entity.DroneEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public final class DroneModel extends GeoModel<DroneEntity> {

    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("militaryex", "geo/drone.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("militaryex", "textures/entity/drone.png");
    private static final ResourceLocation FLY_ANIMATION = ResourceLocation.fromNamespaceAndPath("militaryex", "animations/fly.animation.json");
    private static final ResourceLocation CATCH_ANIMATION = ResourceLocation.fromNamespaceAndPath("militaryex", "animations/catch.animation.json");

    @Override
    public ResourceLocation getModelResource(DroneEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(DroneEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(DroneEntity animatable) {
        return FLY_ANIMATION;
    }

    @Override
    public ResourceLocation[] getAnimationResourceFallbacks(DroneEntity animatable) {
        // Builds a new one-element array on every call, holding just the catch animation file.
        return new ResourceLocation[]{CATCH_ANIMATION};
    }

    @Override
    public void setCustomAnimations(DroneEntity animatable, long instanceId, AnimationState<DroneEntity> animationState) {
        float partialTick = animationState.getPartialTick();
        // The tilt is added to the bone's current rotation rather than replacing it, so rotation
        // that the animation already set on root is kept. A model with no bone named root is left
        // untouched. Angles arrive in degrees, so a pitch of 10 adds about 0.1745 radians.
        getBone("root").ifPresent(root -> {
            root.setRotX(root.getRotX() + (float) Math.toRadians(animatable.getVisualBodyPitch(partialTick)));
            root.setRotZ(root.getRotZ() + (float) Math.toRadians(animatable.getVisualBodyRoll(partialTick)));
        });
    }
}
