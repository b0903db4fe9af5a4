/*
 * Carries fields for a password change or reset; every field is optional, and three map to
 * snake_case JSON keys.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class UpdatePasswordParams(
    @SerializedName("reset_password_token")
    val resetPasswordToken: String? = null,

    @SerializedName("mobile_phone_number")
    val phone: String? = null,

    val password: String? = null,


    @SerializedName("new_password")
    val newPassword: String? = null
)
