/*
 * Stand-in for com.xwray.groupie.Item of the Groupie library: one row of a GroupAdapter, inflated
 * from its own layout (getLayout(), also used as the view type) and filled by bind().
 */
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public abstract class Item<VH extends ViewHolder> implements Group {

    @LayoutRes
    public abstract int getLayout();

    public abstract void bind(@NonNull VH viewHolder, int position);

    /** Makes the holder for a view inflated from getLayout(). */
    @NonNull
    public abstract VH createViewHolder(@NonNull View itemView);

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        return this;
    }
}
