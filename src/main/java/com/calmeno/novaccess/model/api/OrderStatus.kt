/*
 * Order states in which each constant's SerializedName matches its value string, so Gson reads and
 * writes the same text that value exposes.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

enum class OrderStatus(val value: String) {
    @SerializedName("pending")
    PENDING("pending"),

    @SerializedName("verified")
    VERIFIED("verified"),

    @SerializedName("failed")
    FAILED("failed"),

    @SerializedName("verification_failed")
    VERIFICATION_FAILED("verification_failed"),

    @SerializedName("updating")
    UPDATING("updating")
}
