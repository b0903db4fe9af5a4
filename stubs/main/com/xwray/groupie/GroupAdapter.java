/*
 * Stand-in for com.xwray.groupie.GroupAdapter of the Groupie library: a RecyclerView.Adapter over a
 * list of groups (items and sections), flattened. The view type of a row is its item's layout id,
 * so each kind of item inflates its own layout and makes its own holder (Item.createViewHolder). A
 * tap on a row goes to the click listener set at the time of the tap.
 */
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class GroupAdapter<VH extends ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The groups added, one after another. */
    private Section root = new Section();
    /** An item of each layout, to make the holder for that view type. */
    private final Map<Integer, Item> itemsByLayout = new HashMap<>();
    private OnItemClickListener onItemClickListener;

    public void add(@NonNull Group group) {
        int start = getItemCount();
        root.add(group);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    public void clear() {
        root = new Section();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    public Item getItem(int position) {
        return root.getItem(position);
    }

    @Override
    public int getItemCount() {
        return root.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        Item item = getItem(position);
        itemsByLayout.put(item.getLayout(), item);
        return item.getLayout();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return (VH) itemsByLayout.get(viewType).createViewHolder(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Item item = getItem(position);
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(item, view);
        });
        item.bind(holder, position);
    }
}
