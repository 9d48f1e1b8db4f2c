// Stand-in for Minecraft's Recipe: a loaded recipe's id, type and result.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record Recipe<C>(ResourceLocation id, String type, ItemStack result) {
}
