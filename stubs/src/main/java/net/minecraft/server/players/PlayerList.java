// Stand-in for Minecraft's PlayerList: logs players in and out, keeping each one's saved data for the next login.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    /**
     * Held in memory only, unlike Minecraft's player files on disk.
     */
    private final Map<UUID, CompoundTag> savedPlayers = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public void placeNewPlayer(ServerPlayer player) {
        CompoundTag saved = this.savedPlayers.get(player.m_20148_());
        if (saved != null) {
            player.m_20258_(saved);
        }
        this.players.add(player);
        player.m_284548_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_6915_();
        this.savedPlayers.put(player.m_20148_(), player.m_20240_(new CompoundTag()));
        this.players.remove(player);
        player.m_9236_().removeEntity(player);
    }

    public ServerPlayer m_11259_(UUID uuid) {
        return this.players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public List<ServerPlayer> m_11314_() {
        // A copy, while Minecraft returns its live list.
        return List.copyOf(this.players);
    }
}
