// Stand-in for Forge's PacketDistributor (net.minecraftforge.network), PLAYER only.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    private PacketDistributor() {
    }

    public PacketTarget with(Supplier<T> target) { return new PacketTarget(target); }

    /**
     * Unlike Forge's, this target only holds the supplier and sends nothing.
     */
    public record PacketTarget(Supplier<?> target) {
    }
}
