// Stand-in for Minecraft's CompoundTag (net.minecraft.nbt): named tags, plain behaviour.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag m_128365_(String key, Tag tag) {
        return this.tags.put(key, tag);
    }

    public void m_128359_(String key, String value) {
        this.tags.put(key, StringTag.m_129297_(value));
    }

    public void m_128379_(String key, boolean value) {
        this.tags.put(key, new NumericTag((byte) 1, (byte) (value ? 1 : 0)));
    }

    public void m_128405_(String key, int value) {
        this.tags.put(key, new NumericTag((byte) 3, value));
    }

    public void m_128350_(String key, float value) {
        this.tags.put(key, new NumericTag((byte) 5, value));
    }

    public void m_128362_(String key, UUID value) {
        this.tags.put(key, NbtUtils.m_129226_(value));
    }

    private Number number(String key) {
        return this.tags.get(key) instanceof NumericTag tag ? tag.value() : 0;
    }

    public boolean m_128471_(String key) {
        return this.number(key).byteValue() != 0;
    }

    public int m_128451_(String key) {
        return this.number(key).intValue();
    }

    public float m_128457_(String key) {
        return this.number(key).floatValue();
    }

    public String m_128461_(String key) {
        return this.tags.get(key) instanceof StringTag tag ? tag.value() : "";
    }

    public CompoundTag m_128469_(String key) {
        return this.tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementType) {
        if (this.tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).m_7060_() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    /** Type 99 matches any numeric tag, as in vanilla. */
    public boolean m_128425_(String key, int type) {
        Tag tag = this.tags.get(key);
        return tag != null && (tag.m_7060_() == type || type == 99 && tag instanceof NumericTag);
    }

    public boolean m_128403_(String key) {
        return this.tags.get(key) instanceof IntArrayTag tag && tag.m_128648_().length == 4;
    }

    public UUID m_128342_(String key) {
        return NbtUtils.m_129233_(this.tags.get(key));
    }

    public void m_128473_(String key) {
        this.tags.remove(key);
    }

    @Override
    public byte m_7060_() {
        return 10;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        this.tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.tags.equals(this.tags);
    }

    @Override
    public int hashCode() {
        return this.tags.hashCode();
    }

    @Override
    public String toString() {
        // Prints the map's own form, such as {Name=StringTag[value=a]}, not vanilla's SNBT text
        // such as {Name:"a"}.
        return this.tags.toString();
    }
}
