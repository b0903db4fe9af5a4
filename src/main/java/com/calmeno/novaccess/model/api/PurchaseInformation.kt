/*
 * Models a purchase record for Gson, where the JSON key order_id maps to id.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only id, token and description must be passed in. The package name and validation time default
 * to null, and subscription defaults to false.
 */
data class PurchaseInformation(
    @SerializedName("order_id")
    val id: String,
    val token: String,
    val description: String,
    @SerializedName("package_name")
    val packageName: String? = null,
    @SerializedName("validated_at")
    val validatedAt: Date? = null,
    val subscription: Boolean = false
)
