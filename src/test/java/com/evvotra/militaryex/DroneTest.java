/*
 * Checks the drone's server-side behaviour on a fresh GameTestBase server: placement, controller
 * binding and piloting, ownership, the cargo menu, flight from control input, payload drops,
 * grabbing, damage, the ways piloting ends, chunk tracking and saving. Input is sent either
 * through ModNetwork, as the client would send it, or by calling DroneEntity methods directly.
 * Server ticks are then run, and the tests assert on entity state, the player's last message key
 * and dropped items. Several checks follow an action with no tick in between, so those effects
 * must be immediate.
 */
package com.evvotra.militaryex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvotra.militaryex.content.ModItems;
import com.evvotra.militaryex.entity.DroneEntity;
import com.evvotra.militaryex.menu.DroneMenu;
import com.evvotra.militaryex.network.ModNetwork;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class DroneTest extends GameTestBase {
    /**
     * Maps every item entity inside x and z -20..20 and y 0..100 to its item, in the order the
     * level query returns them. Callers compare against ordered lists, so drop order matters, and
     * anything outside the box is missed.
     */
    private List<Item> droppedItems() {
        return this.level.m_45976_(ItemEntity.class, new AABB(-20, 0, -20, 20, 100, 20)).stream().map(e -> e.m_32055_().m_41720_()).toList();
    }

    /**
     * Builds the tooltip with a null first argument and casts each line to MutableComponent to
     * read its translation key, so a line of any other component type throws ClassCastException.
     */
    private static List<String> tooltip(ItemStack stack) {
        return stack.m_41651_(null, TooltipFlag.f_256752_).stream().map(c -> ((net.minecraft.network.chat.MutableComponent) c).key()).toList();
    }

    @Test
    void droneItemPlacesAnOwnedDroneInTheNextBlockOrFailsWithoutRoom() {
        // Placing on top of (3, 63, 4) centres the drone on the block, 0.75 above its top, and
        // uses up the one item. It also ties the drone to the player, so a stranger cannot control
        // it.
        DroneEntity drone = this.placeDrone(3, 4);
        assertEquals(new Vec3(3.5, 64.75, 4.5), drone.m_20182_());
        assertTrue(this.player.m_21205_().m_41619_());
        assertFalse(drone.canBeControlledBy(this.join("Stranger")));

        this.hold(this.player, ModItems.DRONE.get());
        // Clicking the underside of the block at y 60 returns FAIL and keeps the single item.
        assertEquals(InteractionResult.FAIL, this.player.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(3, 60, 4), Direction.DOWN));
        assertEquals(1, this.player.m_21205_().m_41613_());
        // With f_35937_ set on the player's m_150110_, a placement at (8, 63, 8) leaves the stack
        // count at 1.
        this.player.m_150110_().f_35937_ = true;
        this.player.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(8, 63, 8), Direction.UP);
        assertEquals(1, this.player.m_21205_().m_41613_());
    }

    @Test
    void controllerBindsThenPilotsAndTellsWhenUnboundOrUnavailable() {
        // An unbound controller shows the unbound tooltip key and, when used, sends the
        // drone_controller_unbound message.
        this.hold(this.player, ModItems.DRONE_CONTROLLER.get());
        assertTrue(tooltip(this.player.m_21205_()).contains("item.militaryex.drone_controller.unbound"));
        this.player.useItem(InteractionHand.MAIN_HAND);
        assertEquals("message.militaryex.drone_controller_unbound", lastMessage(this.player));

        DroneEntity drone = this.placeDrone(0, 0);
        this.hold(this.player, ModItems.DRONE_CONTROLLER.get());
        // The first interaction only binds the controller, and using the bound controller
        // afterwards starts piloting.
        this.player.m_36346_(drone, InteractionHand.MAIN_HAND);
        assertEquals("message.militaryex.drone_bound", lastMessage(this.player));
        assertFalse(drone.isControlledBy(this.player));
        assertTrue(tooltip(this.player.m_21205_()).contains("item.militaryex.drone_controller.bound"));
        this.player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(drone.isControlledBy(this.player));

        // Using the bound controller after the drone is discarded reports drone_not_available.
        drone.m_146870_();
        this.player.useItem(InteractionHand.MAIN_HAND);
        assertEquals("message.militaryex.drone_not_available", lastMessage(this.player));
    }

    @Test
    void onlyTheOwnerMayUseTheDroneAndACreativeTakeoverReleasesThePilot() {
        DroneEntity drone = this.pilotDrone();
        // The drone moves to (200, 70, 40), and a tick passes so the owner's tracking centre
        // follows it before the takeover.
        drone.m_6027_(200, 70, 40);
        this.tick(1);
        ServerPlayer stranger = this.join("Stranger");
        // A stranger's empty-handed interaction fails with drone_not_owner, and two interactions
        // while holding a controller still give no control.
        assertEquals(InteractionResult.FAIL, stranger.m_36346_(drone, InteractionHand.MAIN_HAND));
        assertEquals("message.militaryex.drone_not_owner", lastMessage(stranger));
        this.hold(stranger, ModItems.DRONE_CONTROLLER.get());
        stranger.m_36346_(drone, InteractionHand.MAIN_HAND);
        stranger.m_36346_(drone, InteractionHand.MAIN_HAND);
        assertFalse(drone.isControlledBy(stranger));
        // Once the stranger's f_35937_ is set, the same two interactions take control and the
        // owner stops piloting. The owner's tracking centre returns to chunk (0, 0), where the
        // body stands.
        stranger.m_150110_().f_35937_ = true;
        stranger.m_36346_(drone, InteractionHand.MAIN_HAND);
        stranger.m_36346_(drone, InteractionHand.MAIN_HAND);
        assertTrue(drone.isControlledBy(stranger));
        assertFalse(DroneEntity.isPlayerRemoteControlling(this.player));
        assertEquals(new ChunkPos(0, 0), this.level.m_7726_().f_8325_.getTrackingCentre(this.player));
    }

    @Test
    void cargoMenuMovesStacksBothWaysAndClosesWhenTheDroneGoes() {
        DroneEntity drone = this.placeDrone(0, 0);
        this.player.m_150109_().m_6836_(9, new ItemStack(Items.f_42594_, 5));
        this.player.m_36346_(drone, InteractionHand.MAIN_HAND);
        DroneMenu menu = (DroneMenu) this.player.f_36096_;
        // 63 slots, with player inventory slot 9 at menu index 27, fit 27 drone slots followed by
        // 36 player slots.
        assertEquals(63, menu.f_38839_.size());
        // Quick-moving menu slot 27 sends the 5 items to drone slot 0. Quick-moving slot 0 returns
        // them to player slot 8, not to the slot 9 they came from.
        menu.m_150399_(27, 0, ClickType.QUICK_MOVE, this.player);
        assertEquals(5, drone.getInventory().m_8020_(0).m_41613_());
        menu.m_150399_(0, 0, ClickType.QUICK_MOVE, this.player);
        assertTrue(drone.getInventory().m_8020_(0).m_41619_());
        assertEquals(5, this.player.m_150109_().m_8020_(8).m_41613_());

        // The menu stays open across a tick while the drone is near. After the drone moves to (20,
        // 65, 0), the next tick closes it.
        this.tick(1);
        assertSame(menu, this.player.f_36096_);
        drone.m_6027_(20, 65, 0);
        this.tick(1);
        assertNull(this.player.f_36096_);
    }

    @Test
    void pilotInputFliesTheDroneAndIdleBrakes() {
        DroneEntity drone = this.pilotDrone();
        // Twelve ticks of the same input bring the speed to 0.34 and carry the drone past z 3. The
        // 120 in the last argument ends as 80 on m_146909_, and the body pitch target is -14.
        for (int i = 0; i < 12; i++) {
            ModNetwork.sendControlInput(drone.m_19879_(), 5.0F, 0.0F, 0.0F, 0.0F, 120.0F);
            this.tick(1);
        }
        assertEquals(0.34, drone.m_20184_().m_82553_(), 1.0E-4);
        assertTrue(drone.m_20189_() > 3.0);
        assertEquals(80.0F, drone.m_146909_());
        assertEquals(-14.0F, drone.getBodyPitchTarget());

        // Input from a stranger is ignored: the 90 it sends never reaches m_146908_, which stays
        // 0.
        drone.acceptControlInput(this.join("Stranger"), -1.0F, 0.0F, 0.0F, 90.0F, 0.0F);
        assertEquals(0.0F, drone.m_146908_());
        // With no further pilot input, the speed stays above 0.3 for nine ticks. On the tenth it
        // falls to 0.34 × 0.45 = 0.153, and ten ticks later the motion is exactly zero.
        this.tick(9);
        assertTrue(drone.m_20184_().m_82553_() > 0.3);
        this.tick(1);
        assertEquals(0.34 * 0.45, drone.m_20184_().m_82553_(), 0.001);
        this.tick(10);
        assertEquals(Vec3.f_82478_, drone.m_20184_());
    }

    @Test
    void payloadDropsPrimedTntThenItemsThenReportsEmpty() {
        DroneEntity drone = this.pilotDrone();
        // The first drop turns the TNT in slot 2 into one primed TNT, and the second drops the
        // slot 5 item as an item entity. The third finds nothing and sends drone_inventory_empty.
        drone.getInventory().m_6836_(2, new ItemStack(Items.f_41996_));
        drone.getInventory().m_6836_(5, new ItemStack(Items.f_42402_));
        ModNetwork.sendAction(drone.m_19879_(), ModNetwork.DroneAction.DROP_PAYLOAD);
        assertEquals(1, this.level.m_45976_(PrimedTnt.class, drone.m_20191_().m_82400_(2)).size());
        ModNetwork.sendAction(drone.m_19879_(), ModNetwork.DroneAction.DROP_PAYLOAD);
        assertEquals(List.of(Items.f_42402_), this.droppedItems());
        ModNetwork.sendAction(drone.m_19879_(), ModNetwork.DroneAction.DROP_PAYLOAD);
        assertEquals("message.militaryex.drone_inventory_empty", lastMessage(this.player));
    }

    @Test
    void grabTakesTheMobBeforeTheBlockAndRestoresItsPhysicsOnRelease() {
        DroneEntity drone = this.pilotDrone();
        Pig pig = EntityType.f_20510_.m_20615_(this.level);
        pig.m_6027_(0.5, 64, 0.5);
        // The pig starts with f_19794_ false, so the release check can see that value return.
        pig.f_19794_ = false;
        this.level.m_7967_(pig);
        drone.m_6027_(0.5, 65.2, 0.5);
        // With the drone 1.2 above the pig, the grab takes the pig and no block.
        ModNetwork.sendAction(drone.m_19879_(), ModNetwork.DroneAction.TOGGLE_GRAB);
        assertSame(pig, drone.getCarriedEntity());
        assertTrue(drone.getCarriedBlock().isEmpty());
        // Two ticks after the drone moves to (4.5, 70, 4.5), the pig has f_19794_ set, hangs 1.08
        // lower at y 68.92 and shares the drone's x.
        drone.m_6027_(4.5, 70, 4.5);
        this.tick(2);
        assertTrue(pig.f_19794_);
        assertEquals(70 - 1.08, pig.m_20186_(), 0.01);
        assertEquals(4.5, pig.m_20185_(), 0.01);
        // At yaw 0 the checked value is pig z minus drone z, and at yaw 90 it is drone x minus pig
        // x; both must come out at -0.26.
        for (float yaw : new float[] {0.0F, 90.0F}) {
            ModNetwork.sendControlInput(drone.m_19879_(), 1.0F, 0.0F, 0.0F, yaw, 0.0F);
            this.tick(1);
            double radians = Math.toRadians(yaw);
            // Tilted forward, the mob hangs behind the heading (-sin, cos) whichever way the drone flies.
            assertEquals(-0.26, (pig.m_20185_() - drone.m_20185_()) * -Math.sin(radians) + (pig.m_20189_() - drone.m_20189_()) * Math.cos(radians), 0.02);
        }

        // Releasing dismounts the pig and puts f_19794_ back to false.
        ModNetwork.sendAction(drone.m_19879_(), ModNetwork.DroneAction.TOGGLE_GRAB);
        assertNull(pig.m_20202_());
        assertFalse(pig.f_19794_);

        // Over the block set at (0, 63, 0) the grab fails with drone_cannot_grab. After that block
        // is replaced, the grab lifts it and leaves air behind.
        drone.m_6027_(0.5, 64.1, 0.5);
        this.level.m_7731_(new BlockPos(0, 63, 0), Blocks.f_50752_.m_49966_(), 3);
        ModNetwork.sendAction(drone.m_19879_(), ModNetwork.DroneAction.TOGGLE_GRAB);
        assertEquals("message.militaryex.drone_cannot_grab", lastMessage(this.player));
        this.level.m_7731_(new BlockPos(0, 63, 0), Blocks.f_50069_.m_49966_(), 3);
        ModNetwork.sendAction(drone.m_19879_(), ModNetwork.DroneAction.TOGGLE_GRAB);
        assertSame(Blocks.f_50069_, drone.getCarriedBlock().orElseThrow().m_60734_());
        assertTrue(this.level.m_46859_(new BlockPos(0, 63, 0)));
    }

    @Test
    void playerHitItemizesAndOtherDamageHurtsUntilDeathDropsTheSame() {
        DroneEntity drone = this.placeDrone(0, 0);
        drone.getInventory().m_6836_(0, new ItemStack(Items.f_42402_));
        // A player hit removes the drone without lowering its 24 health and drops the cargo item
        // first, then the drone item.
        this.player.m_5706_(drone);
        assertTrue(drone.m_213877_());
        assertEquals(24.0F, drone.m_21223_());
        assertEquals(List.of(Items.f_42402_, ModItems.DRONE.get()), this.droppedItems());

        // The earlier drops are discarded so droppedItems sees only the second drone's.
        this.level.m_45976_(ItemEntity.class, new AABB(-20, 0, -20, 20, 100, 20)).forEach(Entity::m_146870_);
        DroneEntity second = this.placeDrone(5, 5);
        second.getInventory().m_6836_(3, new ItemStack(Items.f_42594_));
        // Generic damage of 5 leaves 24 − 5 = 19 health. A further 50 kills the drone, with the
        // same drops in the same order.
        second.m_6469_(this.level.m_269111_().m_269318_(), 5.0F);
        assertEquals(19.0F, second.m_21223_());
        second.m_6469_(this.level.m_269111_().m_269318_(), 50.0F);
        assertTrue(second.m_213877_());
        assertEquals(List.of(Items.f_42594_, ModItems.DRONE.get()), this.droppedItems());
    }

    @Test
    void controlStopsOnExitLostControllerLevelChangeRemovalAndLogout() {
        DroneEntity drone = this.pilotDrone();
        // STOP_CONTROL ends piloting at once, without a tick.
        ModNetwork.sendAction(drone.m_19879_(), ModNetwork.DroneAction.STOP_CONTROL);
        assertFalse(DroneEntity.isPlayerRemoteControlling(this.player));

        // The controller is still bound, so one interaction resumes piloting, and emptying the
        // main hand ends it on the next tick.
        this.player.m_36346_(drone, InteractionHand.MAIN_HAND);
        this.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        this.tick(1);
        assertFalse(DroneEntity.isPlayerRemoteControlling(this.player));

        // A new controller needs two interactions, and moving the player to the nether ends
        // piloting on the next tick.
        this.hold(this.player, ModItems.DRONE_CONTROLLER.get());
        this.player.m_36346_(drone, InteractionHand.MAIN_HAND);
        this.player.m_36346_(drone, InteractionHand.MAIN_HAND);
        this.player.m_8999_(this.server.nether(), 0, 64, 0, 0, 0);
        this.tick(1);
        assertFalse(DroneEntity.isPlayerRemoteControlling(this.player));

        // Back in this.level, using the bound controller resumes piloting, and discarding the
        // drone ends it without a tick.
        this.player.m_8999_(this.level, 0, 64, 0, 0, 0);
        this.player.useItem(InteractionHand.MAIN_HAND);
        drone.m_146870_();
        assertFalse(DroneEntity.isPlayerRemoteControlling(this.player));

        // Removing the player from the player list releases a second piloted drone on the next
        // tick.
        DroneEntity other = this.pilotDrone();
        this.server.m_6846_().remove(this.player);
        this.tick(1);
        assertFalse(other.isControlledBy(this.player));
        assertFalse(DroneEntity.isPlayerRemoteControlling(this.player));
    }

    @Test
    void pilotCannotDropTheController() {
        this.pilotDrone();
        // While piloting, m_182294_(false) returns false and the controller stays in the main
        // hand.
        assertFalse(this.player.m_182294_(false));
        assertTrue(this.player.m_21205_().m_150930_(ModItems.DRONE_CONTROLLER.get()));
    }

    @Test
    void chunkTrackingFollowsTheDroneKeepsTheBodyTicketAndIsPutBackOrForgotten() {
        DroneEntity drone = this.pilotDrone();
        var chunks = this.level.m_7726_();
        // Block (200, 40) lies in chunk (200 >> 4, 40 >> 4) = (12, 2), which becomes the tracking
        // centre after one tick. The player tracks the drone, and the single ticket covers chunk
        // (0, 0), where the body is.
        drone.m_6027_(200, 70, 40);
        this.tick(1);
        assertEquals(new ChunkPos(12, 2), chunks.f_8325_.getTrackingCentre(this.player));
        assertTrue(chunks.f_8325_.isTracking(this.player, drone));
        assertEquals(1, chunks.tickets.size());
        assertTrue(chunks.tickets.iterator().next().contains(new ChunkPos(0, 0)));

        // STOP_CONTROL moves the centre back to (0, 0) and clears the ticket immediately, while
        // tracking of the distant drone ends only after a tick.
        ModNetwork.sendAction(drone.m_19879_(), ModNetwork.DroneAction.STOP_CONTROL);
        assertEquals(new ChunkPos(0, 0), chunks.f_8325_.getTrackingCentre(this.player));
        assertTrue(chunks.tickets.isEmpty());
        this.tick(1);
        assertFalse(chunks.f_8325_.isTracking(this.player, drone));

        // Resuming by use adds the ticket again, and removing the player from the list clears it
        // without a tick.
        this.player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(1, chunks.tickets.size());
        this.server.m_6846_().remove(this.player);
        assertTrue(chunks.tickets.isEmpty());
    }

    @Test
    void savedDroneKeepsOwnerCargoAndCarriedBlockButNoPilot() {
        DroneEntity drone = this.pilotDrone();
        drone.getInventory().m_6836_(4, new ItemStack(Items.f_41996_, 3));
        // Lowered to 64.1 over the ground, the drone grabs the stone block beneath it, so the
        // saved tag includes a carried block.
        drone.m_6027_(0.5, 64.1, 0.5);
        drone.toggleGrab(this.player);
        // Writing with m_20086_ and rebuilding through EntityType.m_20642_ keeps the 3 items in
        // slot 4, the stone and the owner, since a stranger still cannot control the drone. The
        // loaded drone has no pilot.
        CompoundTag saved = new CompoundTag();
        drone.m_20086_(saved);
        drone.m_146870_();

        DroneEntity loaded = (DroneEntity) EntityType.m_20642_(saved, this.level).orElseThrow();
        this.level.m_7967_(loaded);
        assertEquals(3, loaded.getInventory().m_8020_(4).m_41613_());
        assertSame(Blocks.f_50069_, loaded.getCarriedBlock().orElseThrow().m_60734_());
        assertFalse(loaded.isControlledBy(this.player));
        assertFalse(loaded.canBeControlledBy(this.join("Stranger")));
    }
}
