// Stand-in for Minecraft's ListTag (net.minecraft.nbt): a list of tags.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    @Override
    public Tag get(int index) {
        return this.tags.get(index);
    }

    @Override
    public void add(int index, Tag tag) {
        this.tags.add(index, tag);
    }

    @Override
    public Tag set(int index, Tag tag) {
        return this.tags.set(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return this.tags.remove(index);
    }

    @Override
    public int size() {
        return this.tags.size();
    }

    public CompoundTag m_128728_(int index) {
        return index < this.size() && this.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public String m_128778_(int index) {
        return index < this.size() && this.get(index) instanceof StringTag tag ? tag.value() : "";
    }

    @Override
    public byte m_7060_() {
        return 9;
    }

    @Override
    public Tag m_6426_() {
        ListTag copy = new ListTag();
        this.tags.forEach(tag -> copy.add(tag.m_6426_()));
        return copy;
    }
}
