/*
 * Models an access update: a required title, plus an optional owner title, user type and start
 * date under snake_case JSON keys.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * userType defaults to UserType.OWNER when no value is given.
 */
data class UpdateAccess(
    val title: String,

    @SerializedName("owner_title")
    val ownerTitle: String? = null,

    @SerializedName("user_type")
    val userType: UserType = UserType.OWNER,

    @SerializedName("started_at")
    val startedAt: Date? = null
)
