/*
 * Shows one billing product as a store row with its title and price, and always hides the row's
 * icon.
 */
package com.calmeno.novaccess.adapters.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.billingclient.api.SkuDetails
import com.calmeno.novaccess.R
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

class StoreProductItem(val product: SkuDetails) : Item() {

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.itemView

        val productName = view.findViewById<TextView>(R.id.product_name)
        // Drops the " (Novaccess)" suffix, so "Gold (Novaccess)" shows as "Gold".
        productName.text = product.title.replace(" (Novaccess)", "")

        val price = view.findViewById<TextView>(R.id.price)
        price.text = product.price

        val image = view.findViewById<ImageView>(R.id.start_icon)
        // GONE hides the icon and removes its space from the layout.
        image.visibility = View.GONE
    }

    override fun getLayout(): Int {
        return R.layout.store_product_item
    }
}
