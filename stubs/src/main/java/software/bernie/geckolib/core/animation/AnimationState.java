// Stand-in for GeckoLib's AnimationState: what a controller's handler sees at one render.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final float partialTick;
    AnimationController<T> controller;

    public AnimationState(T animatable, float partialTick) {
        this.animatable = animatable;
        this.partialTick = partialTick;
    }

    public T getAnimatable() { return animatable; }

    public float getPartialTick() { return partialTick; }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.animation = animation;
        return PlayState.CONTINUE;
    }
}
