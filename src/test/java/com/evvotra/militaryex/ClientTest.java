/*
 * Exercises the mod's client side on the simulated client that GameTestBase starts beside its
 * server. Each test sets up entities and items through the server player, advances client ticks
 * and renders a frame. It then checks the camera, the draw log and drawn text, the open screen,
 * particles and key mappings. Key presses only take effect on a client tick, and draw lines only
 * appear after a render call, so a change made after the last render is not seen until the next
 * one.
 */
package com.evvotra.militaryex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvotra.militaryex.client.DroneClientController;
import com.evvotra.militaryex.client.DroneManualClient;
import com.evvotra.militaryex.client.DroneScreen;
import com.evvotra.militaryex.client.RemoteBombControllerScreen;
import com.evvotra.militaryex.client.RemoteBombSmokeParticle;
import com.evvotra.militaryex.content.ModItems;
import com.evvotra.militaryex.content.RemoteBombControllerItem;
import com.evvotra.militaryex.entity.DroneEntity;
import com.evvotra.militaryex.entity.RemoteBombEntity;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ClientTest extends GameTestBase {
    /**
     * Calls client.tick count times, whereas the inherited tick(int) calls tickServer, so the two
     * helpers advance different loops.
     */
    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            this.client.tick();
        }
    }

    /**
     * The key is down for exactly one client tick and is released with no tick after it, so a
     * handler sees it held once and sees it up on any later tick.
     */
    private void press(int key) {
        this.client.pressKey(key);
        this.client.tick();
        this.client.releaseKey(key);
    }

    /**
     * Replaces the whole description with the digits and dots that follow " name ": "smoke size
     * 0.42 alpha 0.9" with name "size" gives 0.42, and the greedy prefix takes the last
     * occurrence. If the name is absent or the number carries a sign, nothing matches, the string
     * is left unchanged and parseFloat throws NumberFormatException.
     */
    private static float value(String description, String name) {
        return Float.parseFloat(description.replaceAll(".* " + name + " ([0-9.]+).*", "$1"));
    }

    /**
     * True when any logged draw line contains part as a plain substring, so a part such as "hand "
     * with its trailing space does not match words that merely begin with it.
     */
    private boolean drew(String part) {
        return this.client.drawLog.stream().anyMatch(line -> line.contains(part));
    }

    @Test
    void pilotingMovesTheViewToTheDroneOverTwentyTicksAndTheExitKeyHandsItBack() {
        DroneEntity drone = this.pilotDrone();
        // After one client tick, the drone the controller reports must be the very object m_91288_
        // returns, and the camera type must read third-person back.
        this.ticks(1);
        DroneEntity seen = DroneClientController.getControlledDrone();
        assertSame(seen, this.client.m_91288_());
        assertEquals(CameraType.THIRD_PERSON_BACK, this.client.f_91066_.m_92176_());
        // The eye position is sampled before the view moves, and the camera is read after 10 and
        // again after 20 ticks. The first distance must be half the second, within 0.05, which is
        // what a steady move over twenty ticks gives.
        Vec3 eyes = this.client.f_91074_.m_146892_();
        this.ticks(9);
        this.client.render(0.0F);
        Vec3 midway = this.client.f_91063_.m_109153_().m_90583_();
        this.ticks(10);
        this.client.render(0.0F);
        Vec3 behind = this.client.f_91063_.m_109153_().m_90583_();
        assertEquals(eyes.m_82554_(behind) / 2, eyes.m_82554_(midway), 0.05);
        // The final camera position has a z more than 2 lower than the drone's.
        assertTrue(behind.f_82481_ < seen.m_20189_() - 2);

        // A mouse move of (100, 40) followed by a render brings the drone's m_146908_ and the
        // camera's m_90590_ to 15 while the player's stays 0. MouseHandlerMixin hands the delta to
        // DroneClientController and skips LocalPlayer's own turn when the controller takes it.
        this.client.mouseHandler.onMove(100.0, 40.0);
        this.client.render(0.0F);
        assertEquals(15.0F, seen.m_146908_(), 1.0E-4F);
        assertEquals(0.0F, this.client.f_91074_.m_146908_());
        assertEquals(15.0F, this.client.f_91063_.m_109153_().m_90590_(), 0.01F);
        // Once the camera is first person while piloting, no logged line may contain "hand ".
        this.client.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        this.client.render(0.0F);
        assertFalse(this.drew("hand "));

        // Keys 87 and 68 held together for three ticks push the drone's speed above 0.2 and keep
        // its m_146908_ at the 15 set by the mouse. The player stays exactly at (0.5, 64, 0.5), so
        // movement keys drive only the drone.
        this.client.pressKey(87);
        this.client.pressKey(68);
        this.ticks(3);
        this.client.releaseKey(87);
        this.client.releaseKey(68);
        assertEquals(15.0F, drone.m_146908_(), 1.0E-4F);
        assertTrue(drone.m_20184_().m_82553_() > 0.2);
        assertEquals(new Vec3(0.5, 64, 0.5), this.player.m_20182_());

        // Tapping key 86 ends piloting on both sides: the drone loses its pilot, the controller
        // stops, and the camera entity is the local player again, in first person.
        this.press(86);
        assertFalse(drone.isControlledBy(this.player));
        assertFalse(DroneClientController.isControlling());
        assertSame(this.client.f_91074_, this.client.m_91288_());
        assertEquals(CameraType.FIRST_PERSON, this.client.f_91066_.m_92176_());
        // Key 87 held for two ticks now moves the player's body from z 0.5 to beyond 0.8.
        this.client.pressKey(87);
        this.ticks(2);
        assertTrue(this.player.m_20189_() > 0.8);
    }

    @Test
    void theUseKeyDropsThePayloadAndTheDropKeyKeepsTheController() {
        DroneEntity drone = this.pilotDrone();
        // The item in slot 0 is one the payload drop turns into primed TNT.
        drone.getInventory().m_6836_(0, new ItemStack(Items.f_41996_));
        this.ticks(1);
        // Pressing use for one tick while piloting drops exactly one primed TNT within 2 blocks of
        // the drone's box.
        this.client.f_91066_.keyUse.press();
        this.ticks(1);
        assertEquals(1, this.level.m_45976_(PrimedTnt.class, drone.m_20191_().m_82400_(2)).size());
        // Tapping key 81 while piloting leaves the controller in the main hand and makes
        // drone_controller_drop_blocked the newest client message.
        this.press(81);
        assertTrue(this.player.m_21205_().m_150930_(ModItems.DRONE_CONTROLLER.get()));
        assertEquals("message.militaryex.drone_controller_drop_blocked",
                ((net.minecraft.network.chat.MutableComponent) this.client.f_91074_.messages.get(this.client.f_91074_.messages.size() - 1)).key());
    }

    @Test
    void hudShowsSpeedDistanceAndCountsFramedEntitiesButNotItemsUntilF1() {
        // A pig 3 blocks along x, an item entity 3 blocks the other way and a second pig at (8.5,
        // 64, -3) surround the drone.
        DroneEntity drone = this.pilotDrone();
        Pig pig = EntityType.f_20510_.m_20615_(this.level);
        pig.m_6027_(3.5, 64, 0.5);
        this.level.m_7967_(pig);
        this.level.m_7967_(new ItemEntity(this.level, -2.5, 64, 0.5, new ItemStack(Items.f_42402_)));
        Pig aside = EntityType.f_20510_.m_20615_(this.level);
        aside.m_6027_(8.5, 64, -3.0);
        this.level.m_7967_(aside);
        // Twenty ticks match the length of the view move measured in the first test.
        this.ticks(20);
        // A motion of 0.25 blocks per tick reads as 18 km/h: 0.25 × 20 ticks per second = 5 m/s,
        // and 5 × 3.6 = 18.
        DroneClientController.getControlledDrone().m_20334_(0.25, 0, 0);
        this.client.render(0.0F);
        List<String> text = this.client.drawnText();
        assertTrue(text.contains("Speed: 18.0 km/h"), text::toString);
        assertTrue(text.contains("Distance: 0.8 m"), text::toString);
        // The HUD counts 2 entities while three line boxes are drawn, so at least one boxed entity
        // is left out of the count.
        assertTrue(text.contains("Entities in view: 2"), text::toString);
        assertEquals(3, this.client.drawLog.stream().filter(line -> line.contains("line box")).count());

        // After key 290, the next frame draws no "Drone Telemetry" text.
        this.press(290);
        this.client.render(0.0F);
        assertFalse(this.client.drawnText().contains("Drone Telemetry"));
    }

    @Test
    void droneCarriedMobAndBlockBombDroppedItemAndSmokeAreRendered() {
        DroneEntity drone = this.pilotDrone();
        Pig pig = EntityType.f_20510_.m_20615_(this.level);
        pig.m_6027_(0.5, 64, 0.5);
        this.level.m_7967_(pig);
        // With the drone 1.2 above the pig's feet, toggleGrab takes the pig, and the render logs
        // the catch animation held on its last frame.
        drone.m_6027_(0.5, 65.2, 0.5);
        drone.toggleGrab(this.player);
        this.ticks(1);
        this.client.render(0.0F);
        assertTrue(this.drew("catch=[catch(hold_on_last_frame)]"), this.client.drawLog::toString);
        // Releasing and discarding the pig, then lowering the drone to 64.1, makes the next
        // toggleGrab lift the ground block beneath it, which the later log shows as
        // minecraft:stone.
        drone.toggleGrab(this.player);
        pig.m_146870_();
        drone.m_6027_(0.5, 64.1, 0.5);
        drone.toggleGrab(this.player);
        drone.m_6027_(0.5, 66, 0.5);
        // With the remote bomb controller in the off hand and f_35937_ set, using it on top of (0,
        // 63, 6) places a bomb, whose remote_bomb.png texture later appears in the log.
        this.player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ModItems.REMOTE_BOMB_CONTROLLER.get()));
        this.player.m_150110_().f_35937_ = true;
        this.player.useItemOn(InteractionHand.OFF_HAND, new BlockPos(0, 63, 6), Direction.UP);
        this.ticks(2);
        // After three ticks of keys 87 and 68, a render at partial tick 0.5 plays the looped fly
        // animation beside the held catch, logs root rx as -0.0 and logs a negative roll.
        this.client.pressKey(87);
        this.client.pressKey(68);
        this.ticks(3);
        this.client.releaseKey(87);
        this.client.releaseKey(68);
        this.client.render(0.5F);
        assertTrue(this.drew("drone.geo.json playing [fly=[fly(loop)], catch=[catch(hold_on_last_frame)]] bone root rx -0.0"), this.client.drawLog::toString);
        assertTrue(this.drew("roll -"), this.client.drawLog::toString);
        assertTrue(this.drew("block: minecraft:stone"), this.client.drawLog::toString);
        assertTrue(this.drew("remote_bomb.png"), this.client.drawLog::toString);

        // Holding the drone item draws it first-person right-hand at the origin with scale 0.58.
        // Key 294 switches to third person, where it is drawn at (0, -1.53, 4) with scale 0.46.
        this.hold(this.player, ModItems.DRONE.get());
        this.ticks(1);
        this.client.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        this.client.render(0.5F);
        assertTrue(this.drew("drone.geo.json playing [] FIRST_PERSON_RIGHT_HAND at (0.00, 0.00, 0.00) scale 0.58"), this.client.drawLog::toString);
        this.press(294);
        this.client.render(0.5F);
        assertTrue(this.drew("drone.geo.json playing [] THIRD_PERSON_RIGHT_HAND at (0.00, -1.53, 4.00) scale 0.46"), this.client.drawLog::toString);
        // Key 81 drops the held drone item, and five ticks later it is drawn with the GROUND
        // transform.
        this.press(81);
        this.ticks(5);
        this.client.render(0.0F);
        assertTrue(this.drew("drone.geo.json playing [] GROUND"), this.client.drawLog::toString);
        // Detonating the bomb must put a RemoteBombSmokeParticle first in the particle list, or
        // the cast throws ClassCastException.
        RemoteBombEntity bomb = this.level.m_45976_(RemoteBombEntity.class, drone.m_20191_().m_82400_(10)).get(0);
        bomb.detonate(this.player);
        RemoteBombSmokeParticle smoke = (RemoteBombSmokeParticle) this.client.particleEngine.particles().get(0);
        // Thirty ticks later the same particle must report a larger size and an alpha below 0.92.
        float size = value(smoke.describe(), "size");
        this.ticks(30);
        assertTrue(value(smoke.describe(), "size") > size);
        assertTrue(value(smoke.describe(), "alpha") < 0.92F);
    }

    @Test
    void idleBombPuffsSmokeEveryEighteenTicks() {
        this.hold(this.player, ModItems.REMOTE_BOMB_CONTROLLER.get());
        this.player.m_150110_().f_35937_ = true;
        this.player.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(0, 63, 6), Direction.UP);
        // Two requests for particle type f_123762_ in 37 client ticks fit a puff every 18 ticks:
        // ticks 18 and 36 fall in range and 54 does not.
        this.ticks(37);
        assertEquals(2, this.client.f_91073_.requested.stream().filter(p -> p == ParticleTypes.f_123762_).count());
    }

    @Test
    void modKeysAreRegisteredUnderTheModCategory() {
        // List equality also checks order, so the three mod keys must be registered in this order,
        // and no other key may share the key.categories.militaryex category.
        assertEquals(List.of("key.militaryex.exit_drone_control", "key.militaryex.detonate_remote_bombs", "key.militaryex.open_remote_bomb_loader"),
                this.client.f_91066_.keyMappings.stream().filter(k -> k.getCategory().equals("key.categories.militaryex")).map(KeyMapping::getName).toList());
    }

    @Test
    void usingTheManualOpensItsSevenPagesButNotFromAHandHoldingSomethingElse() {
        // The player already holds the drone manual when the test begins, so no hold call precedes
        // this.
        assertTrue(this.player.m_21205_().m_150930_(ModItems.DRONE_MANUAL.get()));
        this.ticks(1);
        this.client.f_91066_.keyUse.press();
        this.ticks(1);
        BookViewScreen book = assertInstanceOf(BookViewScreen.class, this.client.f_91080_);
        assertEquals(7, book.getPageCount());
        this.client.render(0.0F);
        assertTrue(this.client.drawnText().contains("Placing the Drone"), this.client.drawnText()::toString);
        // Six pageForward calls move from page 1 to page 7, whose text includes the page counter
        // and the Remote Bombs heading.
        for (int page = 2; page <= 7; page++) {
            book.pageForward();
        }
        this.client.render(0.0F);
        assertTrue(this.client.drawnText().containsAll(List.of("Page 7 of 7", "Remote Bombs")), this.client.drawnText()::toString);
        assertEquals("Drone Manual", this.player.m_21205_().m_41786_().getString());

        // With the screen cleared, opening the manual for the empty off hand leaves no screen
        // open.
        this.client.m_91152_(null);
        DroneManualClient.open(InteractionHand.OFF_HAND);
        assertNull(this.client.f_91080_);
    }

    @Test
    void cargoAndLoaderScreensAreDrawnAndScreenKeysAreDroppedWhileAScreenIsOpenOrPiloting() {
        DroneEntity drone = this.placeDrone(2, 0);
        // Interacting with the placed drone opens DroneScreen after one tick, drawn over the
        // generic_54.png background.
        this.player.m_36346_(drone, InteractionHand.MAIN_HAND);
        this.ticks(1);
        assertInstanceOf(DroneScreen.class, this.client.f_91080_);
        this.client.render(0.0F);
        assertTrue(this.drew("generic_54.png"));

        this.hold(this.player, ModItems.REMOTE_BOMB_CONTROLLER.get());
        RemoteBombControllerItem.setLoadedTnt(this.player.m_21205_(), 4);
        // Key 82 is ignored while DroneScreen is open. After m_6915_ the same key opens
        // RemoteBombControllerScreen, showing the stack's 4 of 15 TNT.
        this.press(82);
        assertInstanceOf(DroneScreen.class, this.client.f_91080_);
        this.player.m_6915_();
        this.press(82);
        assertInstanceOf(RemoteBombControllerScreen.class, this.client.f_91080_);
        this.client.render(0.0F);
        assertTrue(this.client.drawnText().contains("TNT: 4/15"));
        // Moving the mouse to this point and rendering adds the tooltip lines for loaded TNT and
        // placed bombs.
        this.client.mouseHandler.onMove(80 + 8 + 4, 37 + 142 + 4);
        this.client.render(0.0F);
        assertTrue(this.client.drawnText().containsAll(List.of("TNT loaded: 4/15", "Bombs placed: 0/5")), this.client.drawnText()::toString);
        // Once player slot 9 holds two of the items, quick-moving menu slot 1 brings the loaded
        // count to 4 + 2 = 6.
        this.player.m_150109_().m_6836_(9, new ItemStack(Items.f_41996_, 2));
        this.player.f_36096_.m_150399_(1, 0, net.minecraft.world.inventory.ClickType.QUICK_MOVE, this.player);
        // Keys 82 and 86 arrive while the loader is open. After key 256 and a tick no screen is
        // left, and the newest server message is still drone_manual_received.
        this.press(82);
        this.press(86);
        this.press(256);
        this.ticks(1);
        assertNull(this.client.f_91080_);
        assertEquals("message.militaryex.drone_manual_received", lastMessage(this.player));
        assertEquals(6, RemoteBombControllerItem.getLoadedTnt(this.player.m_21205_()));

        // The loader moves to the off hand, and two interactions with a fresh controller bind and
        // then pilot the drone. Key 82 then opens no container menu for the player.
        this.player.m_6915_();
        this.player.m_21008_(InteractionHand.OFF_HAND, this.player.m_21205_());
        this.hold(this.player, ModItems.DRONE_CONTROLLER.get());
        this.player.m_36346_(drone, InteractionHand.MAIN_HAND);
        this.player.m_36346_(drone, InteractionHand.MAIN_HAND);
        this.ticks(1);
        this.press(82);
        assertNull(this.player.f_36096_);
    }
}
