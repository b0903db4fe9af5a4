/*
 * Gson model of an order that links its purchase information, an optional in-app product and a
 * status.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only id and information have no default; the purchase_verified timestamp lands in verified, and
 * status defaults to PENDING.
 */
data class Order(
    val id: Int,

    val number: String? = null,

    @SerializedName("access_quantity")
    val quantity: Int = 0,

    @SerializedName("created_at")
    val createdAt: Date? = null,

    @SerializedName("updated_at")
    val updatedAt: Date? = null,

    @SerializedName("purchase_verified")
    val verified: Date? = null,

    @SerializedName("purchase_information")
    val information: PurchaseInformation,

    val status: OrderStatus? = OrderStatus.PENDING,

    @SerializedName("in_app_product")
    val inAppProduct: InAppProduct? = null
)
