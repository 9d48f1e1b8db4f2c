// Stand-in for Minecraft's (integrated) MinecraftServer: an overworld and a nether, players, recipes and ticking.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this, "overworld");
    private final ServerLevel nether = new ServerLevel(this, "the_nether");
    private final PlayerList playerList = new PlayerList(this);
    private final RecipeManager recipeManager = new RecipeManager();
    private int tickCount;

    /** Loads the data packs' recipes, then tells the mods the server has started. */
    public void start() {
        this.recipeManager.load(MinecraftServer.class.getClassLoader());
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public void tickServer() {
        this.tickCount++;
        for (ServerLevel level : this.m_129785_()) {
            level.tickEntities(null);
        }
    }

    /** Unloads every entity but the players, while they are still online, then logs the players out. */
    public void stop() {
        for (ServerLevel level : this.m_129785_()) {
            level.getAllEntities().stream().filter(e -> !(e instanceof ServerPlayer))
                    .forEach(e -> e.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK));
        }
        this.playerList.m_11314_().forEach(this.playerList::remove);
    }

    public ServerLevel m_129783_() {
        return this.overworld;
    }

    public ServerLevel nether() {
        return this.nether;
    }

    public Iterable<ServerLevel> m_129785_() {
        return List.of(this.overworld, this.nether);
    }

    public PlayerList m_6846_() {
        return this.playerList;
    }

    public RecipeManager m_129894_() {
        return this.recipeManager;
    }
}
