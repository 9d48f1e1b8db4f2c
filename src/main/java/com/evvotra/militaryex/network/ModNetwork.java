/*
 * Defines one Forge SimpleChannel that carries drone and remote-bomb messages. Three messages go
 * from client to server: flight input, drone actions and remote-bomb actions. Two go from server
 * to client: opening the drone manual and the camera state. register must run before the static
 * send helpers are used. Each message record pairs an encoder and a decoder that write and read
 * fields in the same order, plus a handler that Forge runs on the main thread.
 */
package com.evvotra.militaryex.network;

import com.evvotra.militaryex.client.DroneClientController;
import com.evvotra.militaryex.client.DroneManualClient;
import com.evvotra.militaryex.content.RemoteBombControllerItem;
import com.evvotra.militaryex.entity.DroneEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Both sides advertise this string and accept a peer only when its version equals it, so
     * changing it makes mismatched clients and servers refuse the channel.
     */
    private static final String PROTOCOL_VERSION = "3";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("militaryex", "drone_control"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private ModNetwork() {
    }

    /**
     * Ids are handed out in call order from 0, giving ControlInputPacket 0 through
     * CameraStatePacket 4, so reordering these calls changes the ids on the wire.
     * consumerMainThread makes each handler run on the game thread, so handlers may touch the
     * world directly.
     */
    public static void register() {
        int packetId = 0;
        CHANNEL.messageBuilder(ControlInputPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ControlInputPacket::encode)
                .decoder(ControlInputPacket::decode)
                .consumerMainThread(ControlInputPacket::handle)
                .add();
        CHANNEL.messageBuilder(DroneActionPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(DroneActionPacket::encode)
                .decoder(DroneActionPacket::decode)
                .consumerMainThread(DroneActionPacket::handle)
                .add();
        CHANNEL.messageBuilder(RemoteBombActionPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(RemoteBombActionPacket::encode)
                .decoder(RemoteBombActionPacket::decode)
                .consumerMainThread(RemoteBombActionPacket::handle)
                .add();
        CHANNEL.messageBuilder(OpenDroneManualPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenDroneManualPacket::encode)
                .decoder(OpenDroneManualPacket::decode)
                .consumerMainThread(OpenDroneManualPacket::handle)
                .add();
        // The last registration uses packetId without incrementing, because no later id is needed.
        CHANNEL.messageBuilder(CameraStatePacket.class, packetId, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CameraStatePacket::encode)
                .decoder(CameraStatePacket::decode)
                .consumerMainThread(CameraStatePacket::handle)
                .add();
    }

    /**
     * Client side: the server resolves droneEntityId in the sender's own level, so this must be
     * the drone's numeric entity id.
     */
    public static void sendControlInput(int droneEntityId, float forward, float strafe, float vertical, float yaw, float pitch) {
        CHANNEL.sendToServer(new ControlInputPacket(droneEntityId, forward, strafe, vertical, yaw, pitch));
    }

    public static void sendAction(int droneEntityId, DroneAction action) {
        CHANNEL.sendToServer(new DroneActionPacket(droneEntityId, action));
    }

    /**
     * Goes only to the given player, telling that client which drone id the camera state refers to
     * and whether it is being controlled.
     */
    public static void sendCameraState(ServerPlayer player, int droneEntityId, boolean controlling) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new CameraStatePacket(droneEntityId, controlling));
    }

    public static void sendRemoteBombAction(InteractionHand hand, RemoteBombAction action) {
        CHANNEL.sendToServer(new RemoteBombActionPacket(hand, action));
    }

    public static void sendOpenDroneManual(ServerPlayer player, InteractionHand hand) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenDroneManualPacket(hand));
    }

    /**
     * Chosen on the client and dispatched by the switch in DroneActionPacket.handle.
     */
    public enum DroneAction {
        DROP_PAYLOAD,
        TOGGLE_GRAB,
        STOP_CONTROL
    }

    public enum RemoteBombAction {
        OPEN_LOADER,
        DETONATE
    }

    /**
     * Carries one frame of movement axes plus view yaw and pitch for one drone, addressed by
     * entity id.
     */
    private record ControlInputPacket(
            int droneEntityId,
            float forward,
            float strafe,
            float vertical,
            float yaw,
            float pitch
    ) {
        /**
         * The order here, id then forward, strafe, vertical, yaw and pitch, must match decode
         * exactly, or every float lands in the wrong field.
         */
        private static void encode(ControlInputPacket packet, FriendlyByteBuf buffer) {
            buffer.m_130130_(packet.droneEntityId);
            buffer.writeFloat(packet.forward);
            buffer.writeFloat(packet.strafe);
            buffer.writeFloat(packet.vertical);
            buffer.writeFloat(packet.yaw);
            buffer.writeFloat(packet.pitch);
        }

        /**
         * The first buffer call reads back the id that m_130130_ wrote in encode, and the five
         * floats follow in encode's order.
         */
        private static ControlInputPacket decode(FriendlyByteBuf buffer) {
            return new ControlInputPacket(
                    buffer.m_130242_(),
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat(),
                    buffer.readFloat()
            );
        }

        private static void handle(ControlInputPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            // getSender is null when no server player sent the packet, so there is no level to
            // look the drone up in.
            ServerPlayer player = contextSupplier.get().getSender();
            if (player == null) {
                return;
            }

            // An unknown id or an entity that is not a drone is ignored without a reply.
            Entity entity = player.m_284548_().m_6815_(packet.droneEntityId);
            if (entity instanceof DroneEntity drone) {
                drone.acceptControlInput(player, packet.forward, packet.strafe, packet.vertical, packet.yaw, packet.pitch);
            }
        }
    }

    private record DroneActionPacket(int droneEntityId, DroneAction action) {
        private static void encode(DroneActionPacket packet, FriendlyByteBuf buffer) {
            buffer.m_130130_(packet.droneEntityId);
            buffer.m_130068_(packet.action);
        }

        private static DroneActionPacket decode(FriendlyByteBuf buffer) {
            return new DroneActionPacket(buffer.m_130242_(), buffer.m_130066_(DroneAction.class));
        }

        private static void handle(DroneActionPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            ServerPlayer player = contextSupplier.get().getSender();
            if (player == null) {
                return;
            }

            Entity entity = player.m_284548_().m_6815_(packet.droneEntityId);
            if (!(entity instanceof DroneEntity drone)) {
                return;
            }

            // Payload drop and grab toggling receive the sender and go straight to the drone.
            switch (packet.action) {
                case DROP_PAYLOAD -> drone.dropNextPayload(player);
                case TOGGLE_GRAB -> drone.toggleGrab(player);
                case STOP_CONTROL -> {
                    // Only the player currently controlling the drone may end control;
                    // STOP_CONTROL from anyone else does nothing.
                    if (drone.isControlledBy(player)) {
                        drone.stopRemoteControl();
                    }
                }
            }
        }
    }

    /**
     * Carries no entity id: the hand identifies which held remote bomb controller the sender
     * means.
     */
    private record RemoteBombActionPacket(InteractionHand hand, RemoteBombAction action) {
        private static void encode(RemoteBombActionPacket packet, FriendlyByteBuf buffer) {
            buffer.m_130068_(packet.hand);
            buffer.m_130068_(packet.action);
        }

        private static RemoteBombActionPacket decode(FriendlyByteBuf buffer) {
            return new RemoteBombActionPacket(buffer.m_130066_(InteractionHand.class), buffer.m_130066_(RemoteBombAction.class));
        }

        private static void handle(RemoteBombActionPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            ServerPlayer player = contextSupplier.get().getSender();
            if (player == null) {
                return;
            }

            // Both actions act on the item in the given hand of the sending player.
            switch (packet.action) {
                case OPEN_LOADER -> RemoteBombControllerItem.openLoadingMenu(player, packet.hand);
                case DETONATE -> RemoteBombControllerItem.detonateLinkedBombs(player, packet.hand);
            }
        }
    }

    /**
     * Server-to-client message that asks the receiving client to open the drone manual for the
     * item in the given hand.
     */
    private record OpenDroneManualPacket(InteractionHand hand) {
        private static void encode(OpenDroneManualPacket packet, FriendlyByteBuf buffer) {
            buffer.m_130068_(packet.hand);
        }

        private static OpenDroneManualPacket decode(FriendlyByteBuf buffer) {
            return new OpenDroneManualPacket(buffer.m_130066_(InteractionHand.class));
        }

        private static void handle(OpenDroneManualPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            // DistExecutor runs the inner lambda only on the client, so a dedicated server never
            // loads the client-only DroneManualClient class.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DroneManualClient.open(packet.hand));
        }
    }

    private record CameraStatePacket(int droneEntityId, boolean controlling) {
        private static void encode(CameraStatePacket packet, FriendlyByteBuf buffer) {
            buffer.m_130130_(packet.droneEntityId);
            buffer.writeBoolean(packet.controlling);
        }

        private static CameraStatePacket decode(FriendlyByteBuf buffer) {
            return new CameraStatePacket(buffer.m_130242_(), buffer.readBoolean());
        }

        private static void handle(CameraStatePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
            // Passes the drone id and control flag to DroneClientController on the client only,
            // the same class CameraMixin asks for transition poses.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> DroneClientController.setCameraState(packet.droneEntityId, packet.controlling));
        }
    }
}
