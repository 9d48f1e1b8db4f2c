// Stand-in for GeckoLib's RawAnimation: a list of named animation stages.
package software.bernie.geckolib.core.animation;

import java.util.*;

public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {
    }

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenLoop(String animationName) {
        stages.add(new Stage(animationName, "loop"));
        return this;
    }

    public RawAnimation thenPlayAndHold(String animationName) {
        stages.add(new Stage(animationName, "hold_on_last_frame"));
        return this;
    }

    public List<Stage> getAnimationStages() { return stages; }

    @Override
    public String toString() { return stages.stream().map(s -> s.animationName() + "(" + s.loopType() + ")").toList().toString(); }

    /**
     * Loop type is a plain string here, where GeckoLib uses its LoopType.
     */
    public record Stage(String animationName, String loopType) {
    }
}
