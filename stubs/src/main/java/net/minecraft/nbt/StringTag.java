// Stand-in for Minecraft's StringTag (net.minecraft.nbt).
package net.minecraft.nbt;

/**
 * Prints as StringTag[value=x], not vanilla's quoted string form.
 */
public record StringTag(String value) implements Tag {
    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    public String m_7916_() {
        return this.value;
    }

    @Override
    public byte m_7060_() {
        return 8;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }
}
