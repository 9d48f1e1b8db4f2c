// Stand-in for Forge's SimpleChannel (net.minecraftforge.network.simple): each packet goes through a FriendlyByteBuf, handled at once.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public final class SimpleChannel {
    private final Map<Class<?>, MessageBuilder<?>> byType = new LinkedHashMap<>();

    public Collection<MessageBuilder<?>> messages() { return byType.values(); }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, index, direction);
    }

    /** Sent by the client's local player; handled on the integrated server with that player as sender. */
    public <M> void sendToServer(M message) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null) return;
        deliver(message, NetworkDirection.PLAY_TO_SERVER, mc.m_91092_().m_6846_().m_11259_(mc.f_91074_.m_20148_()));
    }

    /** Handled on the client when the target player is the client's local player; dropped otherwise. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (!(target.target().get() instanceof ServerPlayer player) || Minecraft.clientOf(player) == null) return;
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    private void deliver(Object message, NetworkDirection direction, ServerPlayer sender) {
        MessageBuilder<?> builder = byType.get(message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        builder.encode(message, buffer);
        if (builder.direction == direction) builder.handle(buffer, new NetworkEvent.Context(sender));
    }

    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        /**
         * The index is only used by toString here, while Forge writes it into each packet as the
         * discriminator that picks the decoder.
         */
        private final int index;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int index, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.index = index;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            channel.byType.put(type, this);
        }

        private void encode(Object message, FriendlyByteBuf buffer) { encoder.accept(type.cast(message), buffer); }

        /**
         * The consumer runs at once on the calling thread here, while Forge's consumerMainThread
         * queues it onto the main thread and marks the packet handled.
         */
        private void handle(FriendlyByteBuf buffer, NetworkEvent.Context context) { consumer.accept(decoder.apply(buffer), () -> context); }

        @Override public String toString() { return index + " " + type.getSimpleName() + " " + direction; }
    }
}
