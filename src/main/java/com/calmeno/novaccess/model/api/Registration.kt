package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default; Gson drops null fields, so a request only carries
 * the fields that were set.
 */
data class Registration(
    val id: Int? = null,
    val name: String? = null,
    val email: String? = null,
    @SerializedName("mobile_phone_number")
    val phone: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    val password: String? = null,
    val gender: String? = null,
    val avatar: Avatar? = null
)
