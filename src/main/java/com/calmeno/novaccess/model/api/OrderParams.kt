/*
 * Order parameters, serialized under the in_app_product_id, access_quantity and parking_space_ids
 * JSON keys.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class OrderParams(
    @SerializedName("in_app_product_id")
    val id: Int,

    @SerializedName("access_quantity")
    val quantity: Int,

    @SerializedName("parking_space_ids")
    val parkingSpaceIds: List<Int>
)
