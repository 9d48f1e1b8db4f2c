// Stand-in for Forge's NetworkHooks (net.minecraftforge.network): menu opening and entity spawn packets, one JVM.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        // This is a plain vanilla spawn packet, while Forge's packet also carries extra spawn data
        // for entities that write any.
        return new ClientboundAddEntityPacket(entity);
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        // Forge also skips fake players, rejects extra data over its size limit and posts
        // PlayerContainerEvent.Open, but none of that happens here.
        if (player.f_36096_ != null) player.m_6915_();
        int id = player.m_9217_();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        player.f_36096_ = menu;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        Minecraft mc = Minecraft.clientOf(player);
        if (mc != null) {
            openClient(mc, menu.m_6772_(), id, extraData, provider.m_5446_());
        }
    }

    private static <T extends AbstractContainerMenu> void openClient(Minecraft mc, MenuType<T> type, int id, FriendlyByteBuf data, Component title) {
        MenuScreens.getScreenFactory(type).ifPresent(factory -> {
            T menu = type.create(id, mc.f_91074_.m_150109_(), data);
            Screen screen = factory.m_96214_(menu, mc.f_91074_.m_150109_(), title);
            mc.f_91074_.f_36096_ = menu;
            mc.m_91152_(screen);
        });
    }
}
