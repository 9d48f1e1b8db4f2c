// Stand-in for GeckoLib's entry class (software.bernie.geckolib), plain behaviour.
package software.bernie.geckolib;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public final class GeckoLib {
    /** The animatables registered for synced animations. */
    public static final Set<GeoAnimatable> SYNCED_ANIMATABLES = ConcurrentHashMap.newKeySet();
    public static boolean initialized;

    private GeckoLib() {
    }

    public static void initialize() { initialized = true; }
}
