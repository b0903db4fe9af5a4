/*
 * Gson-mapped purchasable product: the store_id, price_in_cents and duration_in_hours JSON keys
 * map to renamed properties, and price stays in cents.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class InAppProduct(
    val id: Int,

    @SerializedName("store_id")
    val storeId: String,

    @SerializedName("price_in_cents")
    val price: Int,

    @SerializedName("duration_in_hours")
    val durationInHours: Int,

    val subscription: Boolean,

    val title: String,

    val description: String,

    val source: PurchaseSource
)
