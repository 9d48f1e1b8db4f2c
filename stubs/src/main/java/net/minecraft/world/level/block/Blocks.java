// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the flat world use.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block f_50016_ = new Block("air", 0.0F, true, true, false);
    public static final Block f_50069_ = new Block("stone", 1.5F, false, false, true);
    public static final Block f_50752_ = new Block("bedrock", -1.0F, false, false, true);
    public static final Block f_50083_ = new Block("fire", 0.0F, false, true, false);

    private Blocks() {
    }
}
