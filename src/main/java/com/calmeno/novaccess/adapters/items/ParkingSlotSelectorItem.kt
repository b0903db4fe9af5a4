/*
 * A checkbox row for one parking space whose checked flag lives in the item rather than the view.
 * setChecked and toggle both update the flag, the last bound checkbox and the optional listener
 * together.
 */
package com.calmeno.novaccess.adapters.items

import android.widget.CheckBox
import com.calmeno.novaccess.R
import com.calmeno.novaccess.model.api.ParkingSpace
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

class ParkingSlotSelectorItem(val parkingSpace: ParkingSpace) : Item() {

    /**
     * Holds the last bound checkbox. The check state is the item's own, so a recycled checkbox shows
     * the state of the row it is bound to.
     */
    private var checkbox: CheckBox? = null
    private var checked = false
    private var listener: ((ParkingSpace, Boolean) -> Unit)? = null

    override fun bind(viewHolder: ViewHolder, position: Int) {
        checkbox = viewHolder.itemView.findViewById(R.id.checkbox)
        checkbox?.text = viewHolder.itemView.context.getString(R.string.template_parking_space, parkingSpace.title)
        checkbox?.isChecked = checked

        // Binding at position 0 checks the item and fires the listener, so the first row starts
        // selected; this repeats on every rebind of that row.
        if (position == 0) {
            setChecked(true)
        }
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
        checkbox?.isChecked = checked
        listener?.invoke(parkingSpace, checked)
    }

    fun toggle() {
        setChecked(!isChecked())
    }

    fun isChecked(): Boolean = checked

    /**
     * Only one listener is kept, and a new one replaces the old. A listener set after bind misses
     * the position-0 check.
     */
    fun setOnCheckListener(listener: (ParkingSpace, Boolean) -> Unit) {
        this.listener = listener
    }

    override fun getLayout(): Int {
        return R.layout.item_parking_slot_selector
    }
}
