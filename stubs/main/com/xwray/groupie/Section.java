/*
 * Stand-in for com.xwray.groupie.Section of the Groupie library: a group of groups, shown one after
 * another. Unlike the library, it does not tell an adapter it was already added to about later
 * add() calls: fill it before adding it.
 */
package com.xwray.groupie;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class Section implements Group {

    private final List<Group> children = new ArrayList<>();

    public void add(@NonNull Group group) {
        children.add(group);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group child : children)
            count += child.getItemCount();
        return count;
    }

    @Override
    public Item getItem(int position) {
        for (Group child : children) {
            int size = child.getItemCount();
            if (position < size)
                return child.getItem(position);
            position -= size;
        }
        throw new IndexOutOfBoundsException("no item at " + position);
    }
}
