/*
 * Runs self-tests when a development server starts, and throws IllegalStateException on the first
 * one that fails. It checks that the recipes exist, that the manual and remote-bomb item data are
 * valid, and then checks live drone behaviour. The drone test spawns a drone, a fake player
 * holding a controller, and a test block near world spawn. It then steps through binding, control,
 * payload drops, block and entity grabbing, and hit-to-item conversion in a fixed order, because
 * each step relies on the state the one before it left. A finally block removes every test entity
 * and puts the block back.
 */
package com.evvotra.militaryex;

import com.evvotra.militaryex.content.DroneControllerItem;
import com.evvotra.militaryex.content.DroneManualItem;
import com.evvotra.militaryex.content.ModEntities;
import com.evvotra.militaryex.content.ModItems;
import com.evvotra.militaryex.content.RemoteBombControllerItem;
import com.evvotra.militaryex.entity.DroneEntity;
import com.evvotra.militaryex.entity.RemoteBombEntity;
import com.mojang.logging.LogUtils;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = MilitaryEX.MOD_ID)
public final class DevelopmentChecks {
    private static final Logger LOGGER = LogUtils.getLogger();

    private DevelopmentChecks() {
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Skipped in production because the checks place blocks and spawn entities in a running
        // world.
        if (FMLEnvironment.production) {
            return;
        }

        // Each check throws on failure, so a failure stops the later checks and the success
        // message is never logged.
        requireRecipe(event, "drone");
        requireRecipe(event, "drone_controller");
        requireRecipe(event, "remote_bomb_controller");
        verifyDroneManualData();
        verifyDroneMechanics(event.getServer().m_129783_());
        verifyRemoteBombData(event.getServer().m_129783_());
        LOGGER.info("MilitaryEX development checks passed");
    }

    private static void verifyDroneManualData() {
        final var manual = DroneManualItem.createManual();
        if (!manual.m_150930_(ModItems.DRONE_MANUAL.get())
                || manual.m_41783_() == null
                || manual.m_41783_().m_128437_("pages", 8).size() != 7) {
            throw new IllegalStateException("Drone operations manual data is invalid");
        }
    }

    private static void verifyRemoteBombData(final ServerLevel level) {
        final var controller = new ItemStack(ModItems.REMOTE_BOMB_CONTROLLER.get());
        // A request for 99 must be clamped to the 15-TNT capacity.
        RemoteBombControllerItem.setLoadedTnt(controller, 99);
        if (RemoteBombControllerItem.getLoadedTnt(controller) != 15) {
            throw new IllegalStateException("Remote-bomb TNT capacity was not capped at 15");
        }

        // m_20615_ can return null, so creation is checked before use.
        final RemoteBombEntity bomb = ModEntities.REMOTE_BOMB.get().m_20615_(level);
        if (bomb == null) {
            throw new IllegalStateException("Could not create MilitaryEX remote bomb");
        }

        // The bomb must return exactly the UUID the controller produced.
        final UUID controllerId = RemoteBombControllerItem.getOrCreateControllerId(controller);
        bomb.setControllerId(controllerId);
        if (!controllerId.equals(bomb.getControllerId())) {
            throw new IllegalStateException("Remote-bomb controller link failed");
        }
    }

    private static void requireRecipe(final ServerStartedEvent event, final String recipePath) {
        final var recipeId = ResourceLocation.fromNamespaceAndPath(MilitaryEX.MOD_ID, recipePath);
        // The recipe lookup returns an Optional, and an empty result means the recipe JSON did not
        // load.
        if (event.getServer().m_129894_().m_44043_(recipeId).isEmpty()) {
            throw new IllegalStateException("Missing MilitaryEX recipe " + recipeId);
        }
    }

    private static void verifyDroneMechanics(final ServerLevel level) {
        // The test column is offset (5, 0, 5) from spawn, and its surface is taken from the
        // MOTION_BLOCKING_NO_LEAVES heightmap.
        final BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, level.m_220360_().m_7918_(5, 0, 5));
        final BlockPos testBlock = surface.m_6630_(3);
        // Saved so the finally block can put back whatever was at testBlock before it was
        // overwritten.
        final BlockState originalState = level.m_8055_(testBlock);
        final DroneEntity drone = ModEntities.DRONE.get().m_20615_(level);
        if (drone == null) {
            throw new IllegalStateException("Could not create MilitaryEX drone");
        }

        final FakePlayer player = FakePlayerFactory.getMinecraft(level);
        final ItemStack controller = new ItemStack(ModItems.DRONE_CONTROLLER.get());
        drone.setOwner(player.m_20148_());
        // Centres the drone horizontally over testBlock and one block above its base, which rests
        // it on top of the test block that is placed below.
        drone.m_6027_(testBlock.m_123341_() + 0.5D, testBlock.m_123342_() + 1.0D, testBlock.m_123343_() + 0.5D);
        // The fake player is put at the drone's coordinates and given the controller in its main
        // hand before any interaction.
        player.m_6034_(drone.m_20185_(), drone.m_20186_(), drone.m_20189_());
        player.m_21008_(InteractionHand.MAIN_HAND, controller);
        level.m_7731_(testBlock, Blocks.f_50069_.m_49966_(), 3);
        level.m_7967_(drone);
        // The drone's box is grown by 3 in every direction, and this area is used both to look for
        // spawned items, TNT and falling blocks and to clean them up.
        final AABB testArea = drone.m_20191_().m_82400_(3.0D);

        // Declared outside the try so the finally block can dismount and remove the target even
        // when a check throws before or after it spawns.
        Entity grabTarget = null;
        try {
            // Index 26 is treated as the last cargo slot, and it is emptied again so it cannot
            // interfere with the payload-order checks.
            final int finalInventorySlot = 26;
            drone.getInventory().m_6836_(finalInventorySlot, new ItemStack(Items.f_42402_));
            if (!drone.getInventory().m_8020_(finalInventorySlot).m_150930_(Items.f_42402_)) {
                throw new IllegalStateException("Drone final cargo slot rejected an item");
            }
            drone.getInventory().m_6836_(finalInventorySlot, ItemStack.f_41583_);

            // The first interaction must only link the controller to the drone, and control must
            // not start until a second interaction.
            drone.m_6096_(player, InteractionHand.MAIN_HAND);
            if (!DroneControllerItem.isLinkedTo(controller, drone) || drone.isControlledBy(player)) {
                throw new IllegalStateException("First drone interaction did not bind only");
            }

            drone.m_6096_(player, InteractionHand.MAIN_HAND);
            if (!drone.isControlledBy(player)) {
                throw new IllegalStateException("Second drone interaction did not start control");
            }
            // While control is active, m_182294_(false) must return false and the main hand must
            // still hold the drone controller.
            if (player.m_182294_(false) || !player.m_21205_().m_150930_(ModItems.DRONE_CONTROLLER.get())) {
                throw new IllegalStateException("Active drone controller could be dropped");
            }
            // With both of the first two inputs at 1, both the pitch and roll targets must come
            // out negative.
            drone.acceptControlInput(player, 1.0F, 1.0F, 0.0F, drone.m_146908_(), drone.m_146909_());
            if (drone.getBodyPitchTarget() >= 0.0F || drone.getBodyRollTarget() >= 0.0F) {
                throw new IllegalStateException("Drone flight tilt direction is incorrect");
            }
            // Zero input clears the tilt so it does not carry into the later steps.
            drone.acceptControlInput(player, 0.0F, 0.0F, 0.0F, drone.m_146908_(), drone.m_146909_());

            // Slot 0 is filled before slot 1 so the first drop shows that the lowest slot is
            // released first.
            drone.getInventory().m_6836_(0, new ItemStack(Items.f_42594_));
            drone.getInventory().m_6836_(1, new ItemStack(Items.f_41996_));
            drone.dropNextPayload(player);
            if (!drone.getInventory().m_8020_(0).m_41619_() || level.m_45976_(ItemEntity.class, testArea).stream()
                    .noneMatch(item -> item.m_32055_().m_150930_(Items.f_42594_))) {
                throw new IllegalStateException("Drone payload ordering failed");
            }
            // The second drop empties slot 1 and must produce a PrimedTnt, not an item entity.
            drone.dropNextPayload(player);
            if (!drone.getInventory().m_8020_(1).m_41619_() || level.m_45976_(PrimedTnt.class, testArea).isEmpty()) {
                throw new IllegalStateException("Drone did not ignite dropped TNT");
            }
            // Clears the drops so the later searches for ItemEntity and falling blocks only find
            // entities spawned by those later steps.
            level.m_45976_(ItemEntity.class, testArea).forEach(Entity::m_146870_);
            level.m_45976_(PrimedTnt.class, testArea).forEach(Entity::m_146870_);

            // The first toggle must lift the test block, leaving a carried block and a state at
            // testBlock that passes m_60795_.
            drone.toggleGrab(player);
            if (drone.getCarriedBlock().isEmpty() || !level.m_8055_(testBlock).m_60795_()) {
                throw new IllegalStateException("Drone block grab failed");
            }
            // The second toggle must release the carried block as a FallingBlockEntity.
            drone.toggleGrab(player);
            if (drone.getCarriedBlock().isPresent() || level.m_45976_(FallingBlockEntity.class, testArea).isEmpty()) {
                throw new IllegalStateException("Drone block release failed");
            }
            level.m_45976_(FallingBlockEntity.class, testArea).forEach(Entity::m_146870_);

            grabTarget = EntityType.f_20510_.m_20615_(level);
            if (grabTarget == null) {
                throw new IllegalStateException("Could not create drone entity-grab test target");
            }
            // Places the target under the drone so its top sits 0.1 below the drone box's f_82289_
            // edge.
            grabTarget.m_6027_(drone.m_20185_(), drone.m_20191_().f_82289_ - grabTarget.m_20206_() - 0.1D, drone.m_20189_());
            level.m_7967_(grabTarget);
            // Saved so the release check can confirm the flag goes back to its value from before
            // the grab.
            final boolean originalNoPhysics = grabTarget.f_19794_;
            drone.acceptControlInput(player, 0.0F, 1.0F, 0.0F, drone.m_146908_(), drone.m_146909_());
            // Setting 0.25 on X is expected to read as 18 km/h, which equals 0.25 blocks per tick
            // × 20 ticks per second × 3.6.
            drone.m_20334_(0.25D, 0.0D, 0.0D);
            if (Math.abs(drone.getSpeedKilometersPerHour() - 18.0D) > 0.0001D) {
                throw new IllegalStateException("Drone telemetry speed conversion failed");
            }
            drone.toggleGrab(player);
            // m_7332_ is run five times so the follow logic has several steps to move the target
            // before it is checked.
            for (int followTick = 0; followTick < 5; followTick++) {
                drone.m_7332_(grabTarget);
            }
            // -90 is the yaw that faces positive X, the direction of the drone's velocity.
            final float expectedTravelYaw = -90.0F;
            // The target must be carried and report the drone from m_20202_, with f_19794_ set.
            // Neither side may report m_7337_ for the other. Its wrapped yaw must be within 20
            // degrees of -90, it must swing at least 0.05 away horizontally, and its top must stay
            // within 0.01 of the drone's underside.
            if (drone.getCarriedEntity() != grabTarget
                    || grabTarget.m_20202_() != drone
                    || !grabTarget.f_19794_
                    || drone.m_7337_(grabTarget)
                    || grabTarget.m_7337_(drone)
                    || Math.abs(Mth.m_14177_(grabTarget.m_146908_() - expectedTravelYaw)) > 20.0F
                    || grabTarget.m_20182_().m_82542_(1.0D, 0.0D, 1.0D).m_82554_(drone.m_20182_().m_82542_(1.0D, 0.0D, 1.0D)) < 0.05D
                    || grabTarget.m_20191_().f_82292_ > drone.m_20191_().f_82289_ + 0.01D) {
                throw new IllegalStateException("Drone entity grab/sway follow failed");
            }
            // After release, velocity and input are zeroed so the drone stops before the
            // restoration check.
            drone.toggleGrab(player);
            drone.m_20256_(Vec3.f_82478_);
            drone.acceptControlInput(player, 0.0F, 0.0F, 0.0F, drone.m_146908_(), drone.m_146909_());
            if (drone.getCarriedEntity() != null || grabTarget.m_20202_() != null || grabTarget.f_19794_ != originalNoPhysics) {
                throw new IllegalStateException("Drone entity release/physics restore failed");
            }

            // A single hit must remove the drone and drop a DRONE item, without lowering its
            // health.
            final float healthBeforeItemizing = drone.m_21223_();
            if (!drone.m_6469_(level.m_269111_().m_269075_(player), 1.0F)
                    || !drone.m_213877_()
                    || drone.m_21223_() != healthBeforeItemizing
                    || level.m_45976_(ItemEntity.class, testArea).stream()
                            .noneMatch(item -> item.m_32055_().m_150930_(ModItems.DRONE.get()))) {
                throw new IllegalStateException("Drone hit-to-item conversion failed");
            }
        } finally {
            // Runs whether the checks pass or throw. Control is stopped before the drone is
            // removed, and leftover entities in the test area are cleared.
            drone.stopRemoteControl();
            drone.m_146870_();
            level.m_45976_(ItemEntity.class, testArea).forEach(Entity::m_146870_);
            level.m_45976_(PrimedTnt.class, testArea).forEach(Entity::m_146870_);
            level.m_45976_(FallingBlockEntity.class, testArea).forEach(Entity::m_146870_);
            if (grabTarget != null) {
                // The target goes through m_8127_ before removal so it is not left attached to the
                // drone.
                grabTarget.m_8127_();
                grabTarget.m_146870_();
            }
            // Flag 3 is used here, the same flags that were used when the test block was placed.
            level.m_7731_(testBlock, originalState, 3);
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
    }
}
