/*
 * Links a controller stack to one drone by writing the drone's UUID into the stack's tag under
 * DroneUuid, and uses that link on the server to hand the drone to the player. bind writes the
 * link, getLinkedDrone reads it back or gives null, and isLinkedTo combines an item check with
 * that read. The use handler acts only server-side: it resolves the UUID to a DroneEntity in the
 * player's current ServerLevel and calls startRemoteControl when canBeControlledBy allows it,
 * otherwise it shows a status message. The tooltip reports bound or unbound from the same read.
 */
package com.evvotra.militaryex.content;

import com.evvotra.militaryex.entity.DroneEntity;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class DroneControllerItem extends Item {
    /**
     * Key shared by bind and getLinkedDrone; changing it makes links already stored on existing
     * stacks unreadable.
     */
    private static final String DRONE_UUID_TAG = "DroneUuid";

    public DroneControllerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack controller = player.m_21120_(hand);
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            UUID droneUuid = getLinkedDrone(controller);
            // An unbound controller stops here with a fail result and the unbound message, before
            // any entity lookup.
            if (droneUuid == null) {
                serverPlayer.m_5661_(Component.m_237115_("message.militaryex.drone_controller_unbound"), true);
                return InteractionResultHolder.m_19096_(controller);
            }

            // The lookup searches only the level the player is in, so a drone in another dimension
            // ends up in the not-available branch.
            Entity entity = ((ServerLevel) level).m_8791_(droneUuid);
            if (entity instanceof DroneEntity drone && drone.canBeControlledBy(serverPlayer)) {
                drone.startRemoteControl(serverPlayer);
            } else {
                serverPlayer.m_5661_(Component.m_237115_("message.militaryex.drone_not_available"), true);
            }
        }
        return InteractionResultHolder.m_19092_(controller, level.m_5776_());
    }

    public static void bind(ItemStack controller, DroneEntity drone) {
        controller.m_41784_().m_128362_(DRONE_UUID_TAG, drone.m_20148_());
    }

    public static UUID getLinkedDrone(ItemStack controller) {
        CompoundTag tag = controller.m_41783_();
        // A missing tag and a missing key both yield null, which the use handler and the tooltip
        // treat as unbound.
        return tag != null && tag.m_128403_(DRONE_UUID_TAG) ? tag.m_128342_(DRONE_UUID_TAG) : null;
    }

    public static boolean isLinkedTo(ItemStack controller, DroneEntity drone) {
        // Both checks must pass: a stack of another item carrying a DroneUuid tag never counts as
        // linked, and a null link never equals the drone's UUID.
        return controller.m_150930_(ModItems.DRONE_CONTROLLER.get()) && drone.m_20148_().equals(getLinkedDrone(controller));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        UUID drone = getLinkedDrone(stack);
        tooltip.add(Component.m_237115_(drone == null ? "item.militaryex.drone_controller.unbound" : "item.militaryex.drone_controller.bound")
                .m_130940_(drone == null ? ChatFormatting.GRAY : ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("item.militaryex.drone_controller.tooltip").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
