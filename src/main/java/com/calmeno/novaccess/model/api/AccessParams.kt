/*
 * Request body that holds parking space IDs under parking_space_ids.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class AccessParams(
    @SerializedName("parking_space_ids") val parkingSpaceIds: List<Int>
)
