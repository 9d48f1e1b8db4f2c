// Stand-in for GeckoLib's AnimationState: what a controller's handler sees at one render.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationState<T extends GeoAnimatable> {
    private final float partialTick;
    AnimationController<T> controller;

    public AnimationState(float partialTick) { this.partialTick = partialTick; }

    public float getPartialTick() { return partialTick; }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.animation = animation;
        return PlayState.CONTINUE;
    }
}
