/*
 * Stand-in for com.xwray.groupie.OnItemClickListener of the Groupie library: told of a tap on a
 * row, with its Item and view.
 */
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnItemClickListener {

    void onItemClick(@NonNull Item item, @NonNull View view);
}
