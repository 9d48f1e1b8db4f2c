/*
 * Gives GeckoLib fixed locations for the drone item's model, texture and animation. Each getter
 * ignores its argument, so every drone item renders with the same drone geometry, the entity
 * texture and the fly animation.
 */
package com.evvotra.militaryex.client;

import com.evvotra.militaryex.content.DroneItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class DroneItemModel extends GeoModel<DroneItem> {
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("militaryex", "geo/drone.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("militaryex", "textures/entity/drone.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("militaryex", "animations/fly.animation.json");

    @Override
    public ResourceLocation getModelResource(DroneItem object) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(DroneItem object) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(DroneItem animatable) {
        return ANIMATION;
    }
}
