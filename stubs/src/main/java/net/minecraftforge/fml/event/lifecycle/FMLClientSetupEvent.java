// Stand-in for Forge's FMLClientSetupEvent (net.minecraftforge.fml.event.lifecycle), plain behaviour.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

/**
 * Queued work runs only when runEnqueuedWork is called.
 */
public final class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        return CompletableFuture.runAsync(runnable, work::add);
    }

    public void runEnqueuedWork() {
        work.forEach(Runnable::run);
    }
}
