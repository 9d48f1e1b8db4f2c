/*
 * Drives the remote bomb controller through a test player: placing bombs on blocks, loading TNT
 * through its menu, detonating linked bombs, and saving and reloading a bomb. The helpers arm a
 * controller in the main hand with a TNT count, use it on the top face of a block at y 63, list
 * bomb entities inside a fixed box and scan for Blocks.f_50083_ near a point. State passes through
 * the controller stack's tag (loaded TNT and linked bomb ids), the test level's recorded
 * explosions and particles, and the player's last message.
 */
package com.evvotra.militaryex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evvotra.militaryex.content.ModItems;
import com.evvotra.militaryex.content.ModParticles;
import com.evvotra.militaryex.content.RemoteBombControllerItem;
import com.evvotra.militaryex.entity.RemoteBombEntity;
import com.evvotra.militaryex.menu.RemoteBombControllerMenu;
import com.evvotra.militaryex.network.ModNetwork;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class RemoteBombTest extends GameTestBase {
    /**
     * Returns the stack read back from the main hand after setLoadedTnt. Later assertions read
     * that same object, so changes made by placing, loading and detonating show up in it.
     */
    private ItemStack controller(int tnt) {
        this.hold(this.player, ModItems.REMOTE_BOMB_CONTROLLER.get());
        RemoteBombControllerItem.setLoadedTnt(this.player.m_21205_(), tnt);
        return this.player.m_21205_();
    }

    /**
     * Bombs placed this way are found at y 64.06 and centred on the block, so (2, 2) gives (2.5,
     * 64.06, 2.5).
     */
    private InteractionResult placeOn(int x, int z) {
        return this.player.useItemOn(InteractionHand.MAIN_HAND, new BlockPos(x, 63, z), Direction.UP);
    }

    /**
     * Bombs outside x and z from -30 to 30, or y from 0 to 100, are not listed; every placement in
     * this class falls inside that box.
     */
    private List<RemoteBombEntity> bombs() {
        return this.level.m_45976_(RemoteBombEntity.class, new AABB(-30, 0, -30, 30, 100, 30));
    }

    /**
     * Scans an 11 by 11 square of columns around the centre, y 55 to 69, and returns at the first
     * matching block.
     */
    private boolean fireAround(int centreX, int centreZ) {
        for (int x = centreX - 5; x <= centreX + 5; x++) {
            for (int z = centreZ - 5; z <= centreZ + 5; z++) {
                for (int y = 55; y < 70; y++) {
                    if (this.level.m_8055_(new BlockPos(x, y, z)).m_60713_(Blocks.f_50083_)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Test
    void placingCostsThreeTntAndStopsAtFiveBombsOrTooLittleTnt() {
        // Seven TNT pay for two placements at three each: 7 - 3 = 4, then 4 - 3 = 1, which is too
        // little for a third.
        ItemStack controller = this.controller(7);
        // A successful placement returns CONSUME, links one bomb to the controller and sends the
        // placed message.
        assertEquals(InteractionResult.CONSUME, this.placeOn(2, 2));
        assertEquals(new Vec3(2.5, 64.06, 2.5), this.bombs().get(0).m_20182_());
        assertEquals(4, RemoteBombControllerItem.getLoadedTnt(controller));
        assertEquals(1, RemoteBombControllerItem.getLinkedBombCount(controller));
        assertEquals("message.militaryex.remote_bomb_placed", lastMessage(this.player));
        this.placeOn(4, 4);
        assertEquals(InteractionResult.FAIL, this.placeOn(6, 6));
        assertEquals("message.militaryex.remote_bomb_no_tnt", lastMessage(this.player));

        // With the ability flag f_35937_ set, placements no longer take TNT, as the count staying
        // at 1 shows, so only the five-bomb limit can stop them.
        this.player.m_150110_().f_35937_ = true;
        this.placeOn(6, 6);
        this.placeOn(8, 8);
        this.placeOn(10, 10);
        assertEquals(1, RemoteBombControllerItem.getLoadedTnt(controller));
        // The two earlier bombs plus three new ones make five, so the sixth attempt fails with the
        // limit message and no sixth bomb appears.
        assertEquals(InteractionResult.FAIL, this.placeOn(12, 12));
        assertEquals("message.militaryex.remote_bomb_limit", lastMessage(this.player));
        assertEquals(5, this.bombs().size());
    }

    @Test
    void loaderTakesOnlyTntUpToFifteenKeepsTheControllerSlotLockedAndWritesTheCountBack() {
        // Slot 9 holds the stack the loader accepts and slot 10 holds another item, which it is
        // shown to refuse.
        ItemStack controller = this.controller(4);
        this.player.m_150109_().m_6836_(9, new ItemStack(Items.f_41996_, 64));
        this.player.m_150109_().m_6836_(10, new ItemStack(Items.f_42594_, 8));
        // The menu is opened through the same network action a client would send; afterwards the
        // player's open container (f_36096_) is the loader menu.
        ModNetwork.sendRemoteBombAction(InteractionHand.MAIN_HAND, ModNetwork.RemoteBombAction.OPEN_LOADER);
        RemoteBombControllerMenu menu = (RemoteBombControllerMenu) this.player.f_36096_;
        assertEquals(4, menu.getLoadedTnt());

        // Quick-moving menu slot 1, which shows inventory slot 9, fills the loader to the cap of
        // 15: 15 - 4 = 11 are taken, leaving 64 - 11 = 53. The new count is already on the
        // controller.
        menu.m_150399_(1, 0, ClickType.QUICK_MOVE, this.player);
        assertEquals(15, menu.getLoadedTnt());
        assertEquals(53, this.player.m_150109_().m_8020_(9).m_41613_());
        assertEquals(15, RemoteBombControllerItem.getLoadedTnt(controller));
        // Slot 2 shows the other stack. Quick-moving it changes nothing, and carrying it onto slot
        // 0 leaves all 8 on the cursor with the count still 15. The last click puts the stack
        // back.
        menu.m_150399_(2, 0, ClickType.QUICK_MOVE, this.player);
        menu.m_150399_(2, 0, ClickType.PICKUP, this.player);
        menu.m_150399_(0, 0, ClickType.PICKUP, this.player);
        assertEquals(8, this.player.f_36096_.m_142621_().m_41613_());
        assertEquals(15, menu.getLoadedTnt());
        menu.m_150399_(2, 0, ClickType.PICKUP, this.player);

        // Slot 28 shows the held controller. Neither picking it up nor quick-moving it moves the
        // stack, so the very same object stays in the main hand.
        menu.m_150399_(28, 0, ClickType.PICKUP, this.player);
        menu.m_150399_(28, 0, ClickType.QUICK_MOVE, this.player);
        assertSame(controller, this.player.m_21205_());

        // After these clicks on the loader slot, closing the menu with m_6915_ leaves the
        // controller holding no TNT.
        menu.m_150399_(0, 0, ClickType.PICKUP, this.player);
        menu.m_150399_(1, 0, ClickType.PICKUP, this.player);
        menu.m_150399_(0, 0, ClickType.QUICK_MOVE, this.player);
        this.player.m_6915_();
        assertEquals(0, RemoteBombControllerItem.getLoadedTnt(controller));
    }

    @Test
    void detonationBlowsUpThisControllersBombsKeepsUnfoundIdsAndUnlinksForeignOnes() {
        // The ability flag lets controllers with 0 TNT place bombs in this test.
        this.player.m_150110_().f_35937_ = true;
        // The first controller and its bomb at (-6, 0) stay referenced as the foreign pair while a
        // second controller takes the hand.
        ItemStack foreign = this.controller(0);
        this.placeOn(-6, 0);
        RemoteBombEntity foreignBomb = this.bombs().get(0);
        ItemStack controller = this.controller(0);
        // The new controller has no links yet, so DETONATE answers with the none message.
        ModNetwork.sendRemoteBombAction(InteractionHand.MAIN_HAND, ModNetwork.RemoteBombAction.DETONATE);
        assertEquals("message.militaryex.remote_bomb_none", lastMessage(this.player));

        this.placeOn(6, 0);
        // Two ids are added to the RemoteBombIds list (tag type 11, int arrays) by hand: one
        // matches no entity, and one is the foreign controller's bomb.
        UUID lost = UUID.randomUUID();
        controller.m_41783_().m_128437_("RemoteBombIds", 11).add(NbtUtils.m_129226_(lost));
        controller.m_41783_().m_128437_("RemoteBombIds", 11).add(NbtUtils.m_129226_(foreignBomb.m_20148_()));
        ModNetwork.sendRemoteBombAction(InteractionHand.MAIN_HAND, ModNetwork.RemoteBombAction.DETONATE);

        // Only the bomb this controller placed explodes; the foreign bomb is still present even
        // though its id was in the list.
        assertEquals(List.of(foreignBomb), this.bombs());
        assertEquals("message.militaryex.remote_bomb_detonated", lastMessage(this.player));
        // Of the three ids then linked (own bomb, unknown, foreign) exactly one remains.
        assertEquals(1, RemoteBombControllerItem.getLinkedBombCount(controller));
        // The explosion has power 7.0 and is credited to the player, not the bomb. Air at (6, 60,
        // 0) and a block still at (12, 60, 0) bound how far it reached.
        assertEquals(7.0F, this.level.explosions.get(0).power());
        assertSame(this.player, this.level.explosions.get(0).source());
        assertTrue(this.level.m_46859_(new BlockPos(6, 60, 0)));
        assertFalse(this.level.m_46859_(new BlockPos(12, 60, 0)));
        // Particles are recorded as "count x type" strings, so this expects one burst of 30 of the
        // mod's smoke.
        assertTrue(this.level.sentParticles.contains("30 x " + ModParticles.REMOTE_BOMB_SMOKE.get()));
        assertTrue(this.fireAround(6, 0));

        // A second DETONATE finds nothing to explode for the remaining id and answers unavailable.
        // The count stays 1, and the foreign controller keeps its own link.
        ModNetwork.sendRemoteBombAction(InteractionHand.MAIN_HAND, ModNetwork.RemoteBombAction.DETONATE);
        assertEquals("message.militaryex.remote_bomb_unavailable", lastMessage(this.player));
        assertEquals(1, RemoteBombControllerItem.getLinkedBombCount(controller));
        assertEquals(1, RemoteBombControllerItem.getLinkedBombCount(foreign));
    }

    @Test
    void bombHoversTakesNoDamageKeepsItsIdsAndFallsBackToItsOwner() {
        ItemStack controller = this.controller(3);
        this.placeOn(0, 3);
        RemoteBombEntity bomb = this.bombs().get(0);
        // Five ticks later the bomb is still at its placed spot, so it neither falls nor drifts.
        this.tick(5);
        assertEquals(new Vec3(0.5, 64.06, 3.5), bomb.m_20182_());
        // The player's attack damage is refused, and the direct hit with m_5706_ leaves the bomb
        // alive.
        assertFalse(bomb.m_6469_(this.level.m_269111_().m_269075_(this.player), 10.0F));
        this.player.m_5706_(bomb);
        assertTrue(bomb.m_6084_());

        // Saving to a tag, discarding the bomb and spawning a fresh entity from the tag checks
        // that the controller id survives the round trip.
        CompoundTag saved = new CompoundTag();
        bomb.m_20086_(saved);
        bomb.m_146870_();
        RemoteBombEntity loaded = (RemoteBombEntity) EntityType.m_20642_(saved, this.level).orElseThrow();
        this.level.m_7967_(loaded);
        assertEquals(RemoteBombControllerItem.getOrCreateControllerId(controller), loaded.getControllerId());
        // Detonating with null still credits the explosion to the player, so the reloaded bomb
        // falls back on a stored owner.
        loaded.detonate(null);
        assertSame(this.player, this.level.explosions.get(0).source());

        // Each tooltip line becomes its translation key plus argument list. Placing cost all 3 TNT
        // (no ability flag here), giving loaded [0, 15], and one of at most five bombs gives armed
        // [1, 5].
        List<String> tooltip = controller.m_41651_(this.player, TooltipFlag.f_256752_).stream()
                .map(line -> ((MutableComponent) line).key() + List.of(((MutableComponent) line).args())).toList();
        assertTrue(tooltip.contains("item.militaryex.remote_bomb_controller.loaded[0, 15]"));
        assertTrue(tooltip.contains("item.militaryex.remote_bomb_controller.armed[1, 5]"));
    }
}
