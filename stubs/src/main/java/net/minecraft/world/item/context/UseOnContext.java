// Stand-in for Minecraft's UseOnContext: who used which stack on which block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final ItemStack stack;
    private final BlockPos pos;
    private final Direction face;
    private final Vec3 location;

    /**
     * Drops the hand, which Minecraft's context keeps and returns, and takes the face and location
     * directly rather than from a block hit result.
     */
    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockPos pos, Direction face, Vec3 location) {
        this.level = level;
        this.player = player;
        this.stack = stack;
        this.pos = pos;
        this.face = face;
        this.location = location;
    }

    public Level m_43725_() {
        return this.level;
    }

    public BlockPos m_8083_() {
        return this.pos;
    }

    public Direction m_43719_() {
        return this.face;
    }

    public Direction m_8125_() {
        return this.player == null ? Direction.NORTH : Direction.fromYaw(this.player.m_146908_());
    }

    public Player m_43723_() {
        return this.player;
    }

    public ItemStack m_43722_() {
        return this.stack;
    }

    public Vec3 m_43720_() {
        return this.location;
    }
}
