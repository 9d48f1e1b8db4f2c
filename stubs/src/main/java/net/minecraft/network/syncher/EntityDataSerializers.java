// Stand-in for Minecraft's EntityDataSerializers (net.minecraft.network.syncher).
package net.minecraft.network.syncher;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Each serializer here is an empty marker, unlike Minecraft's, which write and read values.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Optional<BlockState>> f_268618_ = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<ItemStack> f_135033_ = new EntityDataSerializer<>() {
    };

    private EntityDataSerializers() {
    }
}
