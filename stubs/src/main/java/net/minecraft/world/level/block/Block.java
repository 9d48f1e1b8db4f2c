// Stand-in for Minecraft's Block: a registered block with plain physical properties.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements ItemLike {
    private final ResourceLocation id;
    private final BlockState defaultState;
    final float destroySpeed;
    final boolean air;
    final boolean replaceable;
    final boolean sturdy;

    public Block(String id, float destroySpeed, boolean air, boolean replaceable, boolean sturdy) {
        this.id = new ResourceLocation("minecraft", id);
        this.destroySpeed = destroySpeed;
        this.air = air;
        this.replaceable = replaceable;
        this.sturdy = sturdy;
        this.defaultState = new BlockState(this);
        // Registers itself under the minecraft namespace on construction, whereas Minecraft
        // registers blocks separately.
        BuiltInRegistries.f_256975_.register(this.id, this);
    }

    public BlockState m_49966_() {
        return this.defaultState;
    }

    public float destroySpeed() {
        return this.destroySpeed;
    }

    public boolean isAir() {
        return this.air;
    }

    public boolean isReplaceable() {
        return this.replaceable;
    }

    public boolean isSturdy() {
        return this.sturdy;
    }

    @Override
    public Item m_5456_() {
        return Items.forBlock(this);
    }

    @Override
    public String toString() {
        return this.id.toString();
    }
}
