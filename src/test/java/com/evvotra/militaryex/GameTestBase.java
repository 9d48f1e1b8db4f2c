package com.evvotra.militaryex;

import com.evvotra.militaryex.content.ModItems;
import com.evvotra.militaryex.entity.DroneEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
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
    protected Minecraft client;

    @BeforeEach
    void startServer() {
        this.server = new MinecraftServer();
        this.server.start();
        this.level = this.server.m_129783_();
        this.player = this.join("Pilot");
        this.client = Minecraft.start(this.server, this.player);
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

    protected void hold(ServerPlayer holder, Item item) {
        holder.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
    }

    /** Places a drone with the player's drone item on top of the ground block at (x, 63, z). */
    protected DroneEntity placeDrone(int x, int z) {
        this.hold(this.player, ModItems.DRONE.get());
        this.player.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(x, 63, z), Direction.UP);
        return this.level.m_45976_(DroneEntity.class, new AABB(x, 64, z, x + 1, 66, z + 1)).get(0);
    }

    /** A drone placed, linked and piloted by the player, who holds its controller. */
    protected DroneEntity pilotDrone() {
        DroneEntity drone = this.placeDrone(0, 0);
        this.hold(this.player, ModItems.DRONE_CONTROLLER.get());
        this.player.m_36346_(drone, InteractionHand.MAIN_HAND);
        this.player.m_36346_(drone, InteractionHand.MAIN_HAND);
        return drone;
    }

    /** The translation key of the last message the player was shown. */
    protected static String lastMessage(ServerPlayer target) {
        return target.messages.isEmpty() ? null
                : ((net.minecraft.network.chat.MutableComponent) target.messages.get(target.messages.size() - 1)).key();
    }
}
