// Stand-in for Minecraft's numeric NBT tags (byte 1, int 3, float 5, double 6), one class for all four.
package net.minecraft.nbt;

public record NumericTag(byte type, Number value) implements Tag {
    @Override
    public byte m_7060_() {
        return this.type;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }
}
