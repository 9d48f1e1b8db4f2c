// Stand-in for GeckoLib's AnimatableManager: the controllers of one animatable instance.
package software.bernie.geckolib.core.animation;

import java.util.*;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final ControllerRegistrar registrar = new ControllerRegistrar(new ArrayList<>());

    public AnimatableManager(GeoAnimatable animatable) { animatable.registerControllers(registrar); }

    /**
     * Returns a list with duplicate names kept; GeckoLib keys controllers by name.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<AnimationController<T>> getControllers() { return (List) registrar.controllers(); }

    public record ControllerRegistrar(List<AnimationController<?>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... added) {
            controllers.addAll(List.of(added));
            return this;
        }
    }
}
