/*
 * Renders one condominium as a radio-button row in a Groupie list: bind puts the condominium's
 * address in the button label, and getLayout names the row layout that holds that button.
 */
package com.calmeno.novaccess.adapters.items

import androidx.appcompat.widget.AppCompatRadioButton
import com.calmeno.novaccess.R
import com.calmeno.novaccess.model.api.CondominiumWithPlots
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

class AddressSelectorItem(val condominium: CondominiumWithPlots) : Item() {

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val radioButton = viewHolder.itemView.findViewById<AppCompatRadioButton>(R.id.radio)
        radioButton.text = condominium.address
    }

    override fun getLayout(): Int {
        return R.layout.item_address_selector
    }
}
