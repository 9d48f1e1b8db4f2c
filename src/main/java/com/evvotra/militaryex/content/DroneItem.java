/*
 * Places a drone from the held item. On a server-side use against a block, it creates a
 * DroneEntity in the block next to the clicked face and checks that the spot is free. It then
 * records the player as owner, spawns the drone, plays a sound and removes one item unless the
 * player's f_35937_ ability flag is set. Client-side use returns SUCCESS without spawning. The
 * class also joins GeckoLib as a GeoItem with its own animation cache and no animation
 * controllers, and supplies DroneItemRenderer for drawing the item.
 */
package com.evvotra.militaryex.content;

import com.evvotra.militaryex.client.DroneItemRenderer;
import com.evvotra.militaryex.entity.DroneEntity;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class DroneItem extends Item implements GeoItem {
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    public DroneItem(Properties properties) {
        super(properties);
        // Registration with GeckoLib's synced-animatable support happens in the constructor, once
        // for each instance the registry supplier creates.
        GeoItem.registerSyncedAnimatable(this);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first request and then reused by this extension
                // object.
                if (renderer == null) {
                    renderer = new DroneItemRenderer();
                }
                return renderer;
            }
        });
    }

    /**
     * Left empty, so no animation controllers are attached to the item.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (!(context.m_43725_() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }

        // The drone goes into the block adjacent to the clicked face, not into the clicked block;
        // for example, clicking the top of a block at y=64 targets y=65.
        BlockPos spawnPosition = context.m_8083_().m_121945_(context.m_43719_());
        DroneEntity drone = ModEntities.DRONE.get().m_20615_(level);
        if (drone == null) {
            // Failing here happens before anything is spawned or consumed.
            return InteractionResult.FAIL;
        }

        Vec3 center = Vec3.m_82539_(spawnPosition);
        // The position is raised by 0.25 on y, takes its yaw from the context and has a pitch of
        // zero.
        drone.m_7678_(center.f_82479_, center.f_82480_ + 0.25, center.f_82481_, context.m_8125_().m_122435_(), 0.0F);
        // If the drone would collide with anything there, nothing is spawned and the stack is kept.
        if (!level.m_45786_(drone)) {
            return InteractionResult.FAIL;
        }

        if (context.m_43723_() != null) {
            // A context without a player leaves the drone without an owner.
            drone.setOwner(context.m_43723_().m_20148_());
        }
        level.m_7967_(drone);
        level.m_5594_(null, spawnPosition, SoundEvents.f_12012_, SoundSource.PLAYERS, 0.7F, 1.4F);

        // With no player, one item is always consumed; with a player, only when the f_35937_
        // ability flag is off.
        if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }
}
