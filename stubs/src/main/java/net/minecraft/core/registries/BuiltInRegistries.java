// Stand-in for Minecraft's BuiltInRegistries: the block registry that block states are read back through.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final DefaultedRegistry<Block> f_256975_ = new DefaultedRegistry<>("minecraft:air");

    private BuiltInRegistries() {
    }
}
