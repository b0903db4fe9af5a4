/*
 * Boolean action flags; Gson maps the invitable, reinvitable, dissociable and started_at_updatable
 * keys onto differently named properties.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class Permissions (
    @SerializedName("invitable")
    val sharable: Boolean,
    @SerializedName("reinvitable")
    val remind: Boolean,
    @SerializedName("dissociable")
    val separable: Boolean,
    @SerializedName("started_at_updatable")
    val canSetStartDate: Boolean,
    val transferable: Boolean
)
