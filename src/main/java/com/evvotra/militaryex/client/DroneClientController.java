/*
 * Runs the client half of drone piloting. Once setCameraState starts control, the client moves its
 * camera onto the drone, forces the back third-person view, zeroes the player's own movement and
 * hides the hand. It also turns item use into a payload drop, and every end tick sends the
 * movement axes and view angles through ModNetwork. All state sits in static fields, and
 * controlledDroneId at -1 means no control, which is the check most handlers make first. Mouse
 * turning enters through turnControlledDrone, and onCameraAngles overrides the rendered angles,
 * blending over 20 ticks from the pose the camera had when attaching.
 */
package com.evvotra.militaryex.client;

import com.evvotra.militaryex.content.ModItems;
import com.evvotra.militaryex.entity.DroneEntity;
import com.evvotra.militaryex.network.ModNetwork;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "militaryex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DroneClientController {
    /**
     * A press only sends STOP_CONTROL. The local state stays until setCameraState is called with
     * controlling false, or until a missing drone ends control.
     */
    public static final KeyMapping EXIT_CONTROL_KEY = new KeyMapping(
            "key.militaryex.exit_drone_control",
            InputConstants.Type.KEYSYM,
            86,
            "key.categories.militaryex"
    );

    /**
     * Holds -1 for none, otherwise an entity id that is looked up in the client level each time,
     * so no drone reference is kept between ticks.
     */
    private static int controlledDroneId = -1;
    private static final int CAMERA_TRANSITION_DURATION_TICKS = 20;
    /**
     * Lets control survive while the drone is not yet loaded on the client. The first tick that
     * finds the drone clears it, and after that a missing drone ends control.
     */
    private static boolean waitingForDrone;
    private static boolean previousGrabState;
    /**
     * Marks that this session has already saved the camera type and begun the transition, so later
     * attaches don't overwrite previousCameraType with the forced back view.
     */
    private static boolean cameraAttached;
    /**
     * These view angles belong to the client. They are seeded from the drone on attach, changed by
     * mouse turning, copied onto the drone and sent to the server, and pitch is held within -80 to
     * 80.
     */
    private static float droneViewYaw;
    private static float droneViewPitch;
    private static boolean cameraTransitionActive;
    private static int cameraTransitionTicks;
    private static Vec3 cameraTransitionStartPosition = Vec3.f_82478_;
    private static float cameraTransitionStartYaw;
    private static float cameraTransitionStartPitch;
    private static CameraType previousCameraType = CameraType.FIRST_PERSON;

    private DroneClientController() {
    }

    /**
     * Starting control resets the session and tries to attach at once. If the drone isn't loaded
     * yet, the tick handler keeps retrying the attach once the drone appears.
     */
    public static void setCameraState(int droneEntityId, boolean controlling) {
        if (!controlling) {
            stopLocalControl();
            return;
        }

        // A start while already attached hands the saved type back first, so the new attach saves
        // the player's own view and not the forced one.
        if (cameraAttached) {
            Minecraft.m_91087_().f_91066_.m_92157_(previousCameraType);
        }
        controlledDroneId = droneEntityId;
        waitingForDrone = true;
        // Clearing it means a grab key already held at start counts as a fresh press on the first
        // tick, and so sends one toggle.
        previousGrabState = false;
        cameraAttached = false;
        attachCameraIfPossible();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The START phase only swallows drop presses; all drone control runs in the END phase.
        if (event.phase == TickEvent.Phase.START) {
            preventControllerDrop();
            return;
        }

        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (controlledDroneId < 0) {
            // Discard exit presses made while no drone is controlled.
            while (EXIT_CONTROL_KEY.m_90859_()) {
            }
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Losing the player or the level, for example on leaving a world, ends control at once.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            stopLocalControl();
            return;
        }

        DroneEntity drone = getControlledDrone();
        if (drone == null) {
            if (!waitingForDrone) {
                stopLocalControl();
            }
            return;
        }

        // From here on, a drone that can't be found ends control instead of being waited for.
        waitingForDrone = false;
        // Reattaches whenever the camera entity is no longer the drone, so the view returns to it
        // if the camera is switched away.
        if (minecraft.m_91288_() != drone) {
            attachCameraIfPossible();
        }
        // Re-forcing the view type every tick undoes any change of camera type within one tick.
        enforceDroneCameraType(minecraft);
        advanceCameraTransition();

        // The exit request replaces this tick's input, so no control packet is sent alongside it.
        if (EXIT_CONTROL_KEY.m_90859_()) {
            ModNetwork.sendAction(controlledDroneId, ModNetwork.DroneAction.STOP_CONTROL);
            return;
        }

        // Each axis comes from a pair of key states: only the first key held gives 1, only the
        // second gives -1, and both or neither give 0.
        float forward = axis(minecraft.f_91066_.f_92085_.m_90857_(), minecraft.f_91066_.f_92087_.m_90857_());
        float strafe = axis(minecraft.f_91066_.f_92088_.m_90857_(), minecraft.f_91066_.f_92086_.m_90857_());
        float vertical = axis(minecraft.f_91066_.f_92089_.m_90857_(), minecraft.f_91066_.f_92090_.m_90857_());

        boolean grab = minecraft.f_91066_.f_92091_.m_90857_();
        // Grab toggles on the press edge only, and never while a screen is open.
        if (grab && !previousGrabState && minecraft.f_91080_ == null) {
            ModNetwork.sendAction(controlledDroneId, ModNetwork.DroneAction.TOGGLE_GRAB);
        }
        previousGrabState = grab;

        // Reapplying the rotation just before sending keeps the drone shown locally in step with
        // the angles sent.
        applyDroneViewRotation(drone);
        ModNetwork.sendControlInput(controlledDroneId, forward, strafe, vertical, droneViewYaw, droneViewPitch);
    }

    /**
     * Only acts while controlling with the drone controller in the main hand. Every queued drop
     * key press is swallowed, and the message shows once per tick at most.
     */
    private static void preventControllerDrop() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (!isControlling() || minecraft.f_91074_ == null
                || !minecraft.f_91074_.m_21205_().m_150930_(ModItems.DRONE_CONTROLLER.get())) {
            return;
        }

        boolean blocked = false;
        while (minecraft.f_91066_.f_92094_.m_90859_()) {
            blocked = true;
        }
        if (blocked) {
            minecraft.f_91074_.m_5661_(Component.m_237115_("message.militaryex.drone_controller_drop_blocked"), true);
        }
    }

    /**
     * Keeps the local player standing still while controlling, so the same keys move only the
     * drone. Events for any other entity are ignored.
     */
    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (!isControlling() || event.getEntity() != Minecraft.m_91087_().f_91074_) {
            return;
        }

        // Both float impulses and all six boolean flags are cleared, because any one left set
        // would still move the player.
        Input input = event.getInput();
        input.f_108566_ = 0.0F;
        input.f_108567_ = 0.0F;
        input.f_108568_ = false;
        input.f_108569_ = false;
        input.f_108570_ = false;
        input.f_108571_ = false;
        input.f_108572_ = false;
        input.f_108573_ = false;
    }

    /**
     * While controlling, the use action becomes a DROP_PAYLOAD request. Cancelling stops the
     * normal item use, and setSwingHand(false) keeps the arm still; attack and other interactions
     * pass through.
     */
    @SubscribeEvent
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        if (!isControlling() || !event.isUseItem()) {
            return;
        }

        event.setSwingHand(false);
        event.setCanceled(true);
        ModNetwork.sendAction(controlledDroneId, ModNetwork.DroneAction.DROP_PAYLOAD);
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        if (isControlling()) {
            event.setCanceled(true);
        }
    }

    public static boolean isControlling() {
        return controlledDroneId >= 0;
    }

    /**
     * Takes raw mouse deltas at 0.15 degrees per unit and reports whether it used them, returning
     * false when not controlling. For example, a horizontal delta of 100 adds 15 degrees of yaw,
     * which has no bound. From a pitch of 75, a vertical delta of 100 ends at the 80 clamp, not at
     * 90.
     */
    public static boolean turnControlledDrone(double horizontalDelta, double verticalDelta) {
        if (!isControlling()) {
            return false;
        }

        float yawChange = (float) horizontalDelta * 0.15F;
        float pitchChange = (float) verticalDelta * 0.15F;
        droneViewYaw += yawChange;
        droneViewPitch = Mth.m_14036_(droneViewPitch + pitchChange, -80.0F, 80.0F);

        DroneEntity drone = getControlledDrone();
        if (drone != null) {
            applyDroneViewRotation(drone);
        }

        return true;
    }

    /**
     * The view angles gain part of the drone's visual body tilt: 8% of its pitch and 18% of its
     * roll. A body pitch of 20 and a roll of 10 add 1.6 and 1.8 degrees.
     */
    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (!isControlling()) {
            return;
        }

        CameraType cameraType = Minecraft.m_91087_().f_91066_.m_92176_();
        DroneEntity drone = getControlledDrone();
        float partialTick = (float) event.getPartialTick();
        float tiltPitch = drone == null ? 0.0F : drone.getVisualBodyPitch(partialTick) * 0.08F;
        float tiltRoll = drone == null ? 0.0F : drone.getVisualBodyRoll(partialTick) * 0.18F;
        float targetYaw;
        float targetPitch;
        float targetRoll;
        // A mirrored (front) camera type turns yaw 180 degrees and negates pitch and roll.
        if (cameraType.m_90613_()) {
            targetYaw = droneViewYaw + 180.0F;
            targetPitch = -droneViewPitch - tiltPitch;
            targetRoll = -tiltRoll;
        } else {
            targetYaw = droneViewYaw;
            targetPitch = droneViewPitch + tiltPitch;
            targetRoll = tiltRoll;
        }

        float transition = getCameraTransitionProgress(partialTick);
        // During the transition, yaw and pitch move from the saved start angles toward the targets
        // by the eased progress, and roll grows from 0.
        if (cameraTransitionActive) {
            event.setYaw(Mth.m_14189_(transition, cameraTransitionStartYaw, targetYaw));
            event.setPitch(Mth.m_14179_(transition, cameraTransitionStartPitch, targetPitch));
            event.setRoll(targetRoll * transition);
            return;
        }

        event.setYaw(targetYaw);
        event.setPitch(targetPitch);
        event.setRoll(targetRoll);
    }

    /**
     * Needs both the player and a loaded drone, otherwise it does nothing and the tick handler
     * tries again. Only the first attach of a session saves the camera type, seeds the view from
     * the drone and starts the transition; later calls only re-force the view type, rotation and
     * camera entity.
     */
    private static void attachCameraIfPossible() {
        Minecraft minecraft = Minecraft.m_91087_();
        DroneEntity drone = getControlledDrone();
        if (minecraft.f_91074_ == null || drone == null) {
            return;
        }

        if (!cameraAttached) {
            previousCameraType = minecraft.f_91066_.m_92176_();
            droneViewYaw = drone.m_146908_();
            droneViewPitch = Mth.m_14036_(drone.m_146909_(), -80.0F, 80.0F);
            // The start pose is taken before the camera entity switches to the drone below, so the
            // blend starts from the player's view.
            beginCameraTransition(minecraft);
            cameraAttached = true;
        }
        enforceDroneCameraType(minecraft);
        applyDroneViewRotation(drone);
        minecraft.m_91118_(drone);
    }

    /**
     * Starts from the camera pose once the camera is initialised, otherwise from the player. If
     * neither applies, the last start values are reused.
     */
    private static void beginCameraTransition(Minecraft minecraft) {
        Camera camera = minecraft.f_91063_.m_109153_();
        if (camera.m_90593_()) {
            cameraTransitionStartPosition = camera.m_90583_();
            cameraTransitionStartYaw = camera.m_90590_();
            cameraTransitionStartPitch = camera.m_90589_();
        } else if (minecraft.f_91074_ != null) {
            cameraTransitionStartPosition = minecraft.f_91074_.m_146892_();
            cameraTransitionStartYaw = minecraft.f_91074_.m_146908_();
            cameraTransitionStartPitch = minecraft.f_91074_.m_146909_();
        }

        cameraTransitionTicks = 0;
        cameraTransitionActive = true;
    }

    /**
     * Counts end-tick calls, and after 20 of them the transition ends and progress reads 1.
     */
    private static void advanceCameraTransition() {
        if (!cameraTransitionActive) {
            return;
        }

        cameraTransitionTicks++;
        if (cameraTransitionTicks >= CAMERA_TRANSITION_DURATION_TICKS) {
            cameraTransitionActive = false;
        }
    }

    private static float getCameraTransitionProgress(float partialTick) {
        if (!cameraTransitionActive) {
            return 1.0F;
        }

        // Whole ticks plus the partial tick give a smooth value. At 5 ticks with partial 0, linear
        // is 0.25 and the eased result is about 0.104.
        float linear = Mth.m_14036_((cameraTransitionTicks + partialTick) / CAMERA_TRANSITION_DURATION_TICKS, 0.0F, 1.0F);
        // Smootherstep easing of the linear progress.
        return linear * linear * linear * (linear * (linear * 6.0F - 15.0F) + 10.0F);
    }

    /**
     * Returns the blended camera position and angles, moving from the saved start toward the
     * camera's current pose by the eased progress. Null means there is no transition and the
     * camera should be left as it is.
     */
    public static CameraTransitionPose getCameraTransitionPose(Camera camera, float partialTick) {
        if (!isControlling() || !cameraTransitionActive) {
            return null;
        }

        float transition = getCameraTransitionProgress(partialTick);
        return new CameraTransitionPose(
                cameraTransitionStartPosition.m_165921_(camera.m_90583_(), transition),
                Mth.m_14189_(transition, cameraTransitionStartYaw, camera.m_90590_()),
                Mth.m_14179_(transition, cameraTransitionStartPitch, camera.m_90589_())
        );
    }

    public record CameraTransitionPose(Vec3 position, float yaw, float pitch) {
    }

    private static void enforceDroneCameraType(Minecraft minecraft) {
        if (minecraft.f_91066_.m_92176_() != CameraType.THIRD_PERSON_BACK) {
            minecraft.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        }
    }

    /**
     * Copies the view yaw into six rotation values of the drone and the pitch into two. This gives
     * the drone's rotations the client's view before it is rendered or its input is sent.
     */
    private static void applyDroneViewRotation(DroneEntity drone) {
        drone.m_146922_(droneViewYaw);
        drone.f_19859_ = droneViewYaw;
        drone.m_5616_(droneViewYaw);
        drone.f_20886_ = droneViewYaw;
        drone.m_5618_(droneViewYaw);
        drone.f_20884_ = droneViewYaw;
        drone.m_146926_(droneViewPitch);
        drone.f_19860_ = droneViewPitch;
    }

    /**
     * Returns the camera to the player, and restores the saved camera type only if this session
     * attached. Then it clears the session fields; the view angles are left alone and are seeded
     * again on the next attach.
     */
    private static void stopLocalControl() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null) {
            minecraft.m_91118_(minecraft.f_91074_);
            if (cameraAttached) {
                minecraft.f_91066_.m_92157_(previousCameraType);
            }
        }
        controlledDroneId = -1;
        waitingForDrone = false;
        previousGrabState = false;
        cameraAttached = false;
        cameraTransitionActive = false;
        cameraTransitionTicks = 0;
    }

    /**
     * Returns null when not controlling, when there is no level, or when the id matches no drone
     * entity.
     */
    public static DroneEntity getControlledDrone() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || controlledDroneId < 0) {
            return null;
        }

        Entity entity = minecraft.f_91073_.m_6815_(controlledDroneId);
        return entity instanceof DroneEntity drone ? drone : null;
    }

    private static float axis(boolean positive, boolean negative) {
        return (positive ? 1.0F : 0.0F) - (negative ? 1.0F : 0.0F);
    }
}
