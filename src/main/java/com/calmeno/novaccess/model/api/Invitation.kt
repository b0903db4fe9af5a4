/*
 * Mutable invitation payload whose snake_case JSON keys map through SerializedName; every field
 * has a default, so Invitation() can be filled in step by step.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Invitation(
    @SerializedName("mobile_phone_number")
    var phone: String = "",

    @SerializedName("first_name")
    var firstName: String = "",

    @SerializedName("last_name")
    var lastName: String = "",

    @SerializedName("started_at")
    var startedAt: Date? = null,

    @SerializedName("user_type")
    var userType: UserType = UserType.FAMILY,

    @SerializedName("owner_title")
    var ownerTitle: String? = null
)
