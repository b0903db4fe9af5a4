/*
 * Stand-in for com.xwray.groupie.ViewHolder of the Groupie library: the RecyclerView holder of one
 * Item's view.
 */
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(@NonNull View rootView) {
        super(rootView);
    }
}
