// Stand-in for Minecraft's CreativeModeTabs: the tab the mod lists its items in.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the tools tab, and allTabs is a map here but a list in Minecraft.
 */
public final class CreativeModeTabs {
    private static final ResourceKey<Registry<CreativeModeTab>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("creative_mode_tab"));
    public static final ResourceKey<CreativeModeTab> f_256869_ = ResourceKey.m_135785_(REGISTRY, new ResourceLocation("tools_and_utilities"));
    private static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = Map.of(f_256869_, new CreativeModeTab());

    private CreativeModeTabs() {
    }

    public static Map<ResourceKey<CreativeModeTab>, CreativeModeTab> allTabs() {
        return TABS;
    }
}
