/*
 * Stand-in for com.xwray.groupie.kotlinandroidextensions.Item of Groupie's Kotlin Android
 * Extensions module: an Item whose holder is the kotlinandroidextensions ViewHolder.
 */
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class Item extends com.xwray.groupie.Item<ViewHolder> {

    @NonNull
    @Override
    public ViewHolder createViewHolder(@NonNull View itemView) {
        return new ViewHolder(itemView);
    }
}
