// Stand-in for Minecraft's client entry point (net.minecraft.client.main): the host's part of a development run.
package net.minecraft.client.main;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Main {
    private Main() {
    }

    /**
     * Unlike Minecraft's entry point, which reads its arguments and opens the game window, this
     * main ignores args and runs a fixed session: it loads the mod, prints its registrations,
     * loads a world that lists hardmc ids, then runs five ticks and a frame against a local server
     * before stopping it.
     */
    public static void main(String[] args) {
        ModLoader.load(Dist.CLIENT, false);
        String id = ModLoader.modId();
        System.out.println("Loaded " + id + " (" + ModLoader.mod().getClass().getName() + ")");
        for (ForgeRegistry<?> registry : ForgeRegistries.all()) {
            System.out.println("  " + registry + ": " + registry.getKeys().stream().filter(k -> k.m_135827_().equals(id)).map(ResourceLocation::m_135815_).toList());
        }
        System.out.println("Subscribers: " + ModLoader.subscribers());
        System.out.println("Packets on militaryex:drone_control: " + NetworkRegistry.channels().get(new ResourceLocation("militaryex:drone_control")).messages());
        System.out.println("Tools and utilities tab: " + CreativeModeTabs.allTabs().get(CreativeModeTabs.f_256869_).m_260957_().stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_())).toList());

        Map<ResourceKey<? extends Registry<?>>, List<ResourceLocation>> unknown = ModLoader.loadWorld(Map.of(
                Registries.f_256913_, ids("drone", "drone_controller", "remote_bomb_controller", "old_radio"),
                Registries.f_256939_, ids("drone", "remote_bomb"),
                Registries.f_256798_, ids("drone", "remote_bomb_controller")));
        for (ForgeRegistry<?> registry : ForgeRegistries.all()) {
            if (!registry.getAliases().isEmpty()) System.out.println("Remapped in " + registry + ": " + registry.getAliases());
        }
        System.out.println("Left alone: " + unknown);

        MinecraftServer server = new MinecraftServer();
        try {
            server.start();
            ServerPlayer player = new ServerPlayer(server, server.m_129783_(), "Dev");
            server.m_6846_().placeNewPlayer(player);
            Minecraft client = Minecraft.start(server, player);
            for (int tick = 0; tick < 5; tick++) client.tick();
            client.render(0.0F);
            System.out.println("Ran 5 ticks and a frame with players " + server.m_6846_().m_11314_().size() + "; Dev holds " + player.m_21205_()
                    + " and was shown " + player.messages.stream().map(Component::getString).toList());
        } finally {
            server.stop();
        }
        System.out.println("Mixins applied: " + ModLoader.mixins());
    }

    private static List<ResourceLocation> ids(String... paths) {
        return Arrays.stream(paths).map(path -> new ResourceLocation("hardmc", path)).toList();
    }
}
