/*
 * Stand-in for com.xwray.groupie.Group of the Groupie library: something the GroupAdapter can show,
 * one or more items in a row.
 */
package com.xwray.groupie;

public interface Group {

    int getItemCount();

    Item getItem(int position);
}
