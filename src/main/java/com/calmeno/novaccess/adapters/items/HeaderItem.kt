/*
 * Binds a list header whose title is required, while the subtitle and the two icons are optional
 * string and drawable resource ids. Each optional view is shown only when its id is given and set
 * to GONE otherwise, so a recycled header never keeps another header's subtitle or icons.
 */
package com.calmeno.novaccess.adapters.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calmeno.novaccess.R
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

open class HeaderItem(
    private val title: Int,
    private val subtitle: Int? = null,
    private val iconStartResId: Int? = null,
    private val iconEndResId: Int? = null,
    private val onIconClickListener: View.OnClickListener? = null
) : Item() {

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.title).apply {
            setText(title)
        }

        viewHolder.itemView.findViewById<TextView>(R.id.subtitle).apply {
            if (subtitle != null) {
                setText(subtitle)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        viewHolder.itemView.findViewById<ImageView>(R.id.start_icon).apply {
            if (iconStartResId != null) {
                setImageResource(iconStartResId)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        viewHolder.itemView.findViewById<ImageView>(R.id.end_icon).apply {
            if (iconEndResId != null) {
                setImageResource(iconEndResId)
                // Only the end icon gets the click listener, and only when that icon has an id; a
                // null listener clears any earlier one.
                setOnClickListener(onIconClickListener)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.header_item
    }
}
