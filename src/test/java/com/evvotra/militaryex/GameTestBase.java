package com.evvotra.militaryex;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the mod once per test JVM the way the host does (development client dist, mixins applied
 * by the agent), and starts a fresh integrated server with one player for each test.
 */
public abstract class GameTestBase {
    static {
        ModLoader.load(Dist.CLIENT, false);
    }

    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;

    @BeforeEach
    void startServer() {
        this.server = new MinecraftServer();
        this.server.start();
        this.level = this.server.m_129783_();
        this.player = this.join("Pilot");
    }

    @AfterEach
    void stopServer() {
        this.server.stop();
        Minecraft.stop();
    }

    protected ServerPlayer join(String name) {
        ServerPlayer joined = new ServerPlayer(this.server, this.level, name);
        this.server.m_6846_().placeNewPlayer(joined);
        return joined;
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            this.server.tickServer();
        }
    }

    /** The translation key of the last message the player was shown. */
    protected static String lastMessage(ServerPlayer target) {
        return target.messages.isEmpty() ? null
                : ((net.minecraft.network.chat.MutableComponent) target.messages.get(target.messages.size() - 1)).key();
    }
}
