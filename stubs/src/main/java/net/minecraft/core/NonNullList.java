// Stand-in for Minecraft's NonNullList (net.minecraft.core), plain behaviour.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Lacking set and remove, both throw UnsupportedOperationException here, unlike vanilla's list.
 */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list = new ArrayList<>();

    public static <E> NonNullList<E> m_122779_() {
        return new NonNullList<>();
    }

    @Override
    public E get(int index) {
        return this.list.get(index);
    }

    @Override
    public void add(int index, E element) {
        this.list.add(index, java.util.Objects.requireNonNull(element));
    }

    @Override
    public int size() {
        return this.list.size();
    }
}
