/*
 * Checks the state that mod loading leaves behind: how many entries the mod registers, the drone's
 * default health attribute, the size of the network channel, which event subscribers and mixins
 * are present, the tools tab contents and the remapping of legacy hardmc ids. The server-side case
 * cannot run in this JVM, so it starts a second JVM that runs ServerRun, reusing this JVM's agent
 * argument switched to the server side. It then asserts on the single line that process prints.
 */
package com.evvotra.militaryex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvotra.militaryex.client.ClientEvents;
import com.evvotra.militaryex.client.DroneClientController;
import com.evvotra.militaryex.content.ModEntities;
import com.evvotra.militaryex.content.ModItems;
import com.evvotra.militaryex.content.ModMenus;

import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

class LoadingTest extends GameTestBase {
    /**
     * Counts only keys whose namespace (m_135827_) is "militaryex", so entries from Minecraft or
     * any other namespace never affect the expected totals.
     */
    private static long countMod(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals("militaryex")).count();
    }

    @Test
    void loaderRegistersContentNetworkSubscribersAndMixins() throws ClassNotFoundException {
        // The counts are exact, so adding or dropping any registration of the mod makes these
        // fail.
        assertEquals(4, countMod(ForgeRegistries.ITEMS));
        assertEquals(2, countMod(ForgeRegistries.ENTITY_TYPES));
        assertEquals(2, countMod(ForgeRegistries.MENU_TYPES));
        assertEquals(1, countMod(ForgeRegistries.PARTICLE_TYPES));
        assertEquals(24.0D, DefaultAttributes.m_22297_(ModEntities.DRONE.get()).m_22245_(Attributes.f_22276_));
        assertEquals(5, NetworkRegistry.channels().get(new ResourceLocation("militaryex:drone_control")).messages().size());
        // containsAll only proves these five classes are among the subscribers, and others may be
        // present too; the server test instead matches one exact printed list.
        assertTrue(ModLoader.subscribers().containsAll(List.of(ClientEvents.class.getName(), DroneClientController.class.getName(),
                CommonModEvents.class.getName(), DevelopmentChecks.class.getName(), PlayerJoinEvents.class.getName())));
        // Camera is loaded by name before the mixin map is read, the same step ServerRun takes, so
        // the client class has gone through the loader when its entry is checked below.
        Class.forName("net.minecraft.client.Camera");
        Map<String, List<String>> mixins = ModLoader.mixins();
        // The map goes from a target class name to mixin class names, and endsWith matches the
        // mixin whatever its package. A target with no entry gives null and fails with a
        // NullPointerException rather than an assertion.
        assertTrue(mixins.get("net.minecraft.server.level.ServerPlayer").stream().anyMatch(m -> m.endsWith("ServerPlayerMixin")));
        assertTrue(mixins.get("net.minecraft.server.level.ServerChunkCache").stream().anyMatch(m -> m.endsWith("ServerChunkCacheMixin")));
        assertTrue(mixins.get("net.minecraft.client.Camera").stream().anyMatch(m -> m.endsWith("CameraMixin")));
    }

    @Test
    void aServerLoadsNeitherClientSubscribersNorClientMixins() throws Exception {
        // Takes this JVM's first -javaagent argument and turns its =CLIENT option into =SERVER;
        // orElseThrow fails the test when no agent is present, and an argument without =CLIENT
        // passes through unchanged.
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(argument -> argument.startsWith("-javaagent:")).findFirst().orElseThrow().replace("=CLIENT", "=SERVER");
        // Runs the same java executable with the same class path, using ServerRun as the entry
        // point. Stderr is merged into stdout so one read captures everything.
        Process server = new ProcessBuilder(ProcessHandle.current().info().command().orElseThrow(), agent,
                "-cp", System.getProperty("java.class.path"), ServerRun.class.getName()).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so a child that writes a lot cannot block
        // on a full pipe while the parent waits for it to exit.
        String output = new String(server.getInputStream().readAllBytes());
        assertEquals(0, server.waitFor(), output);
        // This is an exact substring of the printed list: only these four classes, in this order,
        // with no client subscriber such as ClientEvents.
        assertTrue(output.contains("subscribers [com.evvotra.militaryex.DevelopmentChecks, com.evvotra.militaryex.entity.DroneTrackingEvents, "
                + "com.evvotra.militaryex.CommonModEvents, com.evvotra.militaryex.PlayerJoinEvents]"), output);
        assertTrue(output.contains("ServerPlayerMixin") && !output.contains("CameraMixin"), output);
    }

    /** The host's part of a dedicated server start, run in its own JVM with the agent on the server side. */
    static final class ServerRun {
        public static void main(String[] args) throws ClassNotFoundException {
            ModLoader.load(net.minecraftforge.api.distmarker.Dist.DEDICATED_SERVER, false);
            // Both targets are loaded so that any mixin registered for them would show in the
            // printed map; the test expects ServerPlayer's mixin and no Camera mixin.
            Class.forName("net.minecraft.client.Camera");
            Class.forName("net.minecraft.server.level.ServerPlayer");
            System.out.println("subscribers " + ModLoader.subscribers() + " mixins " + ModLoader.mixins());
        }
    }

    @Test
    void toolsTabListsTheFourItemsInOrder() {
        // Compares item types only, in the order the tab lists them, so stack sizes and tags do
        // not matter.
        List<ItemStack> shown = CreativeModeTabs.allTabs().get(CreativeModeTabs.f_256869_).m_260957_();
        assertEquals(List.of(ModItems.DRONE.get(), ModItems.DRONE_CONTROLLER.get(), ModItems.DRONE_MANUAL.get(), ModItems.REMOTE_BOMB_CONTROLLER.get()),
                shown.stream().map(ItemStack::m_41720_).toList());
    }

    @Test
    void legacyIdsAreRemappedAndUnknownOnesLeftAlone() {
        ResourceLocation unknown = new ResourceLocation("hardmc:laser");
        // loadWorld takes saved ids per registry key and returns those it could not match. Three
        // hardmc item ids are known and the laser id is not.
        var left = ModLoader.loadWorld(Map.of(
                Registries.f_256913_, List.of(new ResourceLocation("hardmc:drone"), new ResourceLocation("hardmc:drone_controller"),
                        new ResourceLocation("hardmc:remote_bomb_controller"), unknown),
                Registries.f_256939_, List.of(new ResourceLocation("hardmc:drone"), new ResourceLocation("hardmc:remote_bomb")),
                Registries.f_256798_, List.of(new ResourceLocation("hardmc:drone"), new ResourceLocation("hardmc:remote_bomb_controller"))));
        // assertSame checks that each old id resolves to the very object registered under the
        // militaryex name, not merely an equal one.
        assertSame(ModItems.DRONE.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("hardmc:drone")));
        assertSame(ModItems.DRONE_CONTROLLER.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("hardmc:drone_controller")));
        assertSame(ModItems.REMOTE_BOMB_CONTROLLER.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("hardmc:remote_bomb_controller")));
        assertSame(ModEntities.DRONE.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("hardmc:drone")));
        assertSame(ModEntities.REMOTE_BOMB.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("hardmc:remote_bomb")));
        assertSame(ModMenus.DRONE.get(), ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation("hardmc:drone")));
        assertSame(ModMenus.REMOTE_BOMB_CONTROLLER.get(), ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation("hardmc:remote_bomb_controller")));
        // Map equality shows that registries whose ids were all remapped have no entry at all
        // rather than an empty list.
        assertEquals(Map.of(Registries.f_256913_, List.of(unknown)), left);
    }
}
