/*
 * Checks what happens when a server starts and when players join. In development, the checks run
 * and either log that they passed or throw on a missing recipe, while in production they are
 * skipped. The drone manual goes to a real player on the first join only, and is dropped as an
 * item when the inventory is full. The helper scans the 36 main inventory slots for the manual.
 */
package com.evvotra.militaryex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvotra.militaryex.content.ModItems;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.stream.IntStream;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.Test;

class ServerStartTest extends GameTestBase {
    private static boolean holdsManual(ServerPlayer target) {
        return IntStream.range(0, 36).anyMatch(i -> target.m_150109_().m_8020_(i).m_150930_(ModItems.DRONE_MANUAL.get()));
    }

    @Test
    void developmentStartRunsTheChecksAndLogsThatTheyPassed() {
        // System.err is swapped for a buffer so the checks' log line can be read; the finally
        // block restores it even if start throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            new MinecraftServer().start();
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("MilitaryEX development checks passed"));
    }

    @Test
    void aMissingRecipeFailsTheChecksAndAProductionStartSkipsThem() {
        MinecraftServer bare = new MinecraftServer();
        // A URLClassLoader with no URLs and a null parent can find no resources, so the checks run
        // against an empty set and report militaryex:drone missing.
        bare.m_129894_().load(new URLClassLoader(new URL[0], null));
        IllegalStateException failure = assertThrows(IllegalStateException.class,
                () -> MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(bare)));
        assertEquals("Missing MilitaryEX recipe militaryex:drone", failure.getMessage());
        // FMLEnvironment.production is a shared static, so it is reset in finally; posting the
        // same event now returns normally because the checks are skipped.
        FMLEnvironment.production = true;
        try {
            MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(bare));
        } finally {
            FMLEnvironment.production = false;
        }
    }

    @Test
    void aNewPlayerGetsTheManualOnceAndFakePlayersNone() {
        // The base player already holds the manual and got its message on joining.
        assertTrue(holdsManual(this.player));
        assertEquals("message.militaryex.drone_manual_received", lastMessage(this.player));

        // Rejoining yields a player with neither the manual nor any message, so the gift is given
        // only once.
        this.server.m_6846_().remove(this.player);
        ServerPlayer again = this.join("Pilot");
        assertFalse(holdsManual(again));
        assertTrue(again.messages.isEmpty());

        // The login event is posted straight for a fake player, which must receive nothing.
        ServerPlayer fake = FakePlayerFactory.getMinecraft(this.level);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(fake));
        assertFalse(holdsManual(fake));
    }

    @Test
    void aFullInventoryGetsTheManualDropped() {
        ServerPlayer full = new ServerPlayer(this.server, this.level, "Hoarder");
        // All 36 slots are filled with full stacks, so the manual cannot be inserted and must
        // appear as an item entity near the spawn point instead.
        IntStream.range(0, 36).forEach(i -> full.m_150109_().m_6836_(i, new ItemStack(Items.f_42594_, 64)));
        this.server.m_6846_().placeNewPlayer(full);
        assertTrue(this.level.m_45976_(ItemEntity.class, new AABB(-5, 60, -5, 5, 70, 5)).stream()
                .anyMatch(item -> item.m_32055_().m_150930_(ModItems.DRONE_MANUAL.get())));
    }
}
