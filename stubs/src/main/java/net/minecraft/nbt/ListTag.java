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
        // Takes a tag of any type; vanilla throws UnsupportedOperationException when the type
        // differs from the list's.
        this.tags.add(index, tag);
    }

    @Override
    public int size() {
        return this.tags.size();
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
