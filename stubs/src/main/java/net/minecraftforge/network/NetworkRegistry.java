// Stand-in for Forge's NetworkRegistry (net.minecraftforge.network): one JVM, so the version handshake checks the own version.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    private NetworkRegistry() {
    }

    public static synchronized SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                              Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        String own = version.get();
        if (!clientAccepted.test(own) || !serverAccepted.test(own)) throw new IllegalStateException(name + " refuses its own version " + own);
        SimpleChannel channel = new SimpleChannel();
        // A repeated name silently replaces the earlier channel here, while Forge throws when the
        // same channel name is registered twice.
        CHANNELS.put(name, channel);
        return channel;
    }

    public static Map<ResourceLocation, SimpleChannel> channels() {
        return CHANNELS;
    }
}
