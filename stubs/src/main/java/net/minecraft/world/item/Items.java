// Stand-in for Minecraft's Items: the vanilla items the mod and its recipes use, registered under minecraft:.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    private static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    public static final Item f_41852_ = register("air", Blocks.f_50016_);
    public static final Item f_41996_ = register("tnt", null);
    public static final Item f_42402_ = register("feather", null);
    public static final Item f_42594_ = register("cobblestone", null);
    public static final Item f_41905_ = register("stone", Blocks.f_50069_);
    public static final Item BEDROCK = register("bedrock", Blocks.f_50752_);

    private Items() {
    }

    private static Item register(String name, Block block) {
        Item item = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        if (block != null) {
            BY_BLOCK.put(block, item);
        }
        return item;
    }

    /** The item of a block; blocks without one give air. */
    public static Item forBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, f_41852_);
    }
}
