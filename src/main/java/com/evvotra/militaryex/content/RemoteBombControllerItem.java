/*
 * Runs remote bombs from one controller stack, whose tag holds a random controller id, a TNT count
 * clamped to 0..15 and up to five linked bomb UUIDs. Use on a block spends three TNT, or none when
 * the f_35937_ ability flag is set. It spawns a RemoteBombEntity off the clicked face, stamped
 * with the controller id and owner, and appends its UUID. openLoadingMenu opens
 * RemoteBombControllerMenu for a hand. detonateLinkedBombs finds each stored UUID across all
 * server levels, detonates those whose controller id matches, and keeps only the ones not found.
 */
package com.evvotra.militaryex.content;

import com.evvotra.militaryex.entity.RemoteBombEntity;
import com.evvotra.militaryex.menu.RemoteBombControllerMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public final class RemoteBombControllerItem extends Item {
    /**
     * 15 TNT at 3 per bomb covers exactly 5 bombs, matching MAX_BOMBS.
     */
    public static final int MAX_TNT = 15;
    public static final int TNT_PER_BOMB = 3;
    public static final int MAX_BOMBS = 5;

    /**
     * Tag keys for the state stored on the stack; if these change, existing stacks lose their
     * loaded TNT, id and links.
     */
    private static final String CONTROLLER_ID_TAG = "ControllerId";
    private static final String LOADED_TNT_TAG = "LoadedTnt";
    private static final String BOMB_IDS_TAG = "RemoteBombIds";

    public RemoteBombControllerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (!(context.m_43725_() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }

        Player player = context.m_43723_();
        ItemStack controller = context.m_43722_();
        List<UUID> bombIds = getBombIds(controller);
        // The limit is checked before TNT, so a full controller shows the limit message even when
        // it is also empty.
        if (bombIds.size() >= MAX_BOMBS) {
            if (player != null) {
                player.m_5661_(Component.m_237115_("message.militaryex.remote_bomb_limit"), true);
            }
            return InteractionResult.FAIL;
        }

        // A null player counts as not creative, so TNT is then required and spent.
        boolean creative = player != null && player.m_150110_().f_35937_;
        if (!creative && getLoadedTnt(controller) < TNT_PER_BOMB) {
            if (player != null) {
                player.m_5661_(Component.m_237115_("message.militaryex.remote_bomb_no_tnt"), true);
            }
            return InteractionResult.FAIL;
        }

        RemoteBombEntity bomb = ModEntities.REMOTE_BOMB.get().m_20615_(level);
        // Nothing has been written to the stack yet, so failing here leaves the TNT and the list
        // untouched.
        if (bomb == null) {
            return InteractionResult.FAIL;
        }

        // Push the bomb slightly off the clicked face so it sits on the surface
        Vec3 normal = Vec3.m_82528_(context.m_43719_().m_122436_()).m_82490_(0.06);
        // For a click on the top face at y=64.0, the bomb is placed at y=64.06.
        Vec3 position = context.m_43720_().m_82549_(normal);
        bomb.m_7678_(position.f_82479_, position.f_82480_, position.f_82481_, context.m_8125_().m_122435_(), 0.0F);
        // This may write a new id into the stack on first use; the bomb keeps it so detonation can
        // skip bombs from another controller.
        bomb.setControllerId(getOrCreateControllerId(controller));
        if (player != null) {
            bomb.setOwnerId(player.m_20148_());
        }

        level.m_7967_(bomb);
        bombIds.add(bomb.m_20148_());
        // setBombIds rewrites the whole list, capped at MAX_BOMBS.
        setBombIds(controller, bombIds);
        if (!creative) {
            // Reads the count again and subtracts; with 7 loaded, 4 remain.
            setLoadedTnt(controller, getLoadedTnt(controller) - TNT_PER_BOMB);
        }
        BlockPos soundPosition = BlockPos.m_274446_(position);
        level.m_5594_(null, soundPosition, SoundEvents.f_12011_, SoundSource.PLAYERS, 0.8F, 0.75F);
        level.m_5594_(null, soundPosition, SoundEvents.f_12088_, SoundSource.PLAYERS, 0.65F, 1.6F);

        if (player != null) {
            // Reports the new link count against the limit, for example 3 of 5.
            player.m_5661_(Component.m_237110_("message.militaryex.remote_bomb_placed", bombIds.size(), MAX_BOMBS), true);
        }
        return InteractionResult.CONSUME;
    }

    public static void openLoadingMenu(ServerPlayer player, InteractionHand hand) {
        ItemStack controller = player.m_21120_(hand);
        if (!controller.m_150930_(ModItems.REMOTE_BOMB_CONTROLLER.get())) {
            return;
        }

        // Writes a controller id if the stack has none, so the stack carries one while the menu is
        // open.
        getOrCreateControllerId(controller);
        // The same hand goes into the server-side menu and into the extra buffer sent with the
        // open-screen request.
        NetworkHooks.openScreen(
                player,
                new SimpleMenuProvider(
                        (containerId, inventory, ignored) -> new RemoteBombControllerMenu(containerId, inventory, hand),
                        Component.m_237115_("container.militaryex.remote_bomb_controller")),
                buffer -> buffer.m_130068_(hand));
    }

    public static void detonateLinkedBombs(ServerPlayer player, InteractionHand hand) {
        ItemStack controller = player.m_21120_(hand);
        if (!controller.m_150930_(ModItems.REMOTE_BOMB_CONTROLLER.get())) {
            return;
        }

        List<UUID> bombIds = getBombIds(controller);
        if (bombIds.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.militaryex.remote_bomb_none"), true);
            return;
        }

        // If the stack has no id yet, a new random one is made here, and no existing bomb can
        // match it.
        UUID controllerId = getOrCreateControllerId(controller);
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return;
        }

        // Bombs that could not be found (e.g. in unloaded chunks) stay linked
        List<UUID> unresolved = new ArrayList<>();
        int detonated = 0;
        for (UUID bombId : bombIds) {
            RemoteBombEntity bomb = findBomb(server, bombId);
            if (bomb == null) {
                unresolved.add(bombId);
                continue;
            }

            // A found bomb with a different controller id is skipped rather than detonated, and it
            // drops out of the list because only unresolved ids are kept.
            if (!controllerId.equals(bomb.getControllerId())) {
                continue;
            }

            bomb.detonate(player);
            detonated++;
        }

        // Detonated and mismatched bombs are removed; with three ids of which one is not found,
        // the list shrinks to that one.
        setBombIds(controller, unresolved);
        // With zero detonations the unavailable message is shown, even when some bombs are only
        // unresolved and still linked.
        player.m_5661_(Component.m_237110_(
                detonated > 0 ? "message.militaryex.remote_bomb_detonated" : "message.militaryex.remote_bomb_unavailable",
                detonated), true);
    }

    private static RemoteBombEntity findBomb(MinecraftServer server, UUID bombId) {
        // Searches every level the server holds, so bombs in other dimensions can be found. An
        // entity only counts while it is alive.
        for (ServerLevel level : server.m_129785_()) {
            Entity entity = level.m_8791_(bombId);
            if (entity instanceof RemoteBombEntity bomb && bomb.m_6084_()) {
                return bomb;
            }
        }
        return null;
    }

    public static int getLoadedTnt(ItemStack controller) {
        CompoundTag tag = controller.m_41783_();
        // Clamps on read as well, so a stored 20 reads as 15 and a stored -2 reads as 0.
        return tag == null ? 0 : Math.max(0, Math.min(MAX_TNT, tag.m_128451_(LOADED_TNT_TAG)));
    }

    public static void setLoadedTnt(ItemStack controller, int count) {
        // Clamped on write, so loading past 15 is silently capped.
        controller.m_41784_().m_128405_(LOADED_TNT_TAG, Math.max(0, Math.min(MAX_TNT, count)));
    }

    /**
     * The id is random for each stack and stays fixed once written; bombs compare against it at
     * detonation.
     */
    public static UUID getOrCreateControllerId(ItemStack controller) {
        CompoundTag tag = controller.m_41784_();
        if (!tag.m_128403_(CONTROLLER_ID_TAG)) {
            tag.m_128362_(CONTROLLER_ID_TAG, UUID.randomUUID());
        }
        return tag.m_128342_(CONTROLLER_ID_TAG);
    }

    public static int getLinkedBombCount(ItemStack controller) {
        return getBombIds(controller).size();
    }

    private static List<UUID> getBombIds(ItemStack controller) {
        List<UUID> result = new ArrayList<>();
        CompoundTag tag = controller.m_41783_();
        if (tag == null) {
            return result;
        }

        // 11 is the int-array tag type used for stored UUIDs
        ListTag list = tag.m_128437_(BOMB_IDS_TAG, 11);
        for (Tag entry : list) {
            // Entries that throw IllegalArgumentException are skipped, so a malformed entry
            // disappears from the stored list the next time setBombIds runs.
            try {
                result.add(NbtUtils.m_129233_(entry));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return result;
    }

    private static void setBombIds(ItemStack controller, List<UUID> bombIds) {
        ListTag list = new ListTag();
        // Only the first MAX_BOMBS ids are written, and any extra entries are dropped.
        bombIds.stream().limit(MAX_BOMBS).map(NbtUtils::m_129226_).forEach(list::add);
        controller.m_41784_().m_128365_(BOMB_IDS_TAG, list);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Shows loaded TNT and linked bombs against their limits, for example 9/15 and 2/5; the
        // linked count is the stored list size, which only placing or detonating changes.
        tooltip.add(Component.m_237110_("item.militaryex.remote_bomb_controller.loaded", getLoadedTnt(stack), MAX_TNT)
                .m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237110_("item.militaryex.remote_bomb_controller.armed", getLinkedBombCount(stack), MAX_BOMBS)
                .m_130940_(ChatFormatting.RED));
        tooltip.add(Component.m_237115_("item.militaryex.remote_bomb_controller.controls")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
