// Stand-in for Minecraft's WrittenBookItem (net.minecraft.world.item): a one-per-stack book.
package net.minecraft.world.item;

public class WrittenBookItem extends Item {
    public WrittenBookItem(Item.Properties properties) {
        super(properties);
    }
}
