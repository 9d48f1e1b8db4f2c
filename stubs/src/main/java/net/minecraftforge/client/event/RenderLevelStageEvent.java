// Stand-in for Forge's RenderLevelStageEvent (net.minecraftforge.client.event), plain behaviour.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraftforge.eventbus.api.Event;

public final class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final Camera camera;
    private final PoseStack poseStack;
    private final Frustum frustum;

    public RenderLevelStageEvent(Stage stage, Camera camera, PoseStack poseStack, Frustum frustum) {
        this.stage = stage;
        this.camera = camera;
        this.poseStack = poseStack;
        this.frustum = frustum;
    }

    public Stage getStage() { return stage; }

    public Camera getCamera() { return camera; }

    public PoseStack getPoseStack() { return poseStack; }

    public Frustum getFrustum() { return frustum; }

    /**
     * Only AFTER_ENTITIES exists in this stub, while Forge defines many stages, such as AFTER_SKY
     * and AFTER_PARTICLES.
     */
    public static final class Stage {
        public static final Stage AFTER_ENTITIES = new Stage();

        private Stage() {
        }
    }
}
