/*
 * Lists the stores a purchase can come from.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

enum class PurchaseSource(val value: String) {
    /**
     * SerializedName makes Gson use the same lowercase text as value.
     */
    @SerializedName("apple")
    APPLE("apple"),
    @SerializedName("google")
    GOOGLE("google")
}
