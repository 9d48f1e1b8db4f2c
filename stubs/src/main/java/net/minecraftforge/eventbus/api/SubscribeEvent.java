// Stand-in for Forge's SubscribeEvent (net.minecraftforge.eventbus.api), plain behaviour.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {
}
