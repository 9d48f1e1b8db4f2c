// Stand-in for GeckoLib's PlayState: what a controller's handler decides.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
