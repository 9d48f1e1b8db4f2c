// Stand-in for Minecraft's IntArrayTag (net.minecraft.nbt).
package net.minecraft.nbt;

public final class IntArrayTag implements Tag {
    private final int[] values;

    public IntArrayTag(int[] values) {
        this.values = values.clone();
    }

    /**
     * Returns a copy; vanilla hands out the stored array itself.
     */
    public int[] m_128648_() {
        return this.values.clone();
    }

    @Override
    public byte m_7060_() {
        return 11;
    }

    @Override
    public Tag m_6426_() {
        return new IntArrayTag(this.values);
    }
}
