// Stand-in for GeckoLib's AnimationController: a named handler choosing the animation to play.
package software.bernie.geckolib.core.animation;

import java.util.Set;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    RawAnimation animation;

    public AnimationController(T animatable, String name, AnimationStateHandler<T> handler) { this(animatable, name, 0, handler); }

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() { return name; }

    /** Runs the handler and returns what plays (null when stopped); every animation it names must be a known one. */
    public RawAnimation process(AnimationState<T> state, Set<String> known) {
        state.controller = this;
        if (handler.handle(state) == PlayState.STOP) animation = null;
        if (animation != null) {
            for (RawAnimation.Stage stage : animation.getAnimationStages()) {
                if (!known.contains(stage.animationName())) {
                    throw new IllegalStateException("Unable to find animation: " + stage.animationName());
                }
            }
        }
        return animation;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
