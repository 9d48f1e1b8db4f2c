// Stand-in for GeckoLib's entry class (software.bernie.geckolib), plain behaviour.
package software.bernie.geckolib;

public final class GeckoLib {
    private GeckoLib() {
    }

    public static void initialize() {
    }
}
