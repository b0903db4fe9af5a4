/*
 * Pairs a mobile phone number with a reset password token, serialized under snake_case JSON keys.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class CheckTokenParams(
        @SerializedName("mobile_phone_number") val phone: String,
        @SerializedName("reset_password_token") val resetPasswordToken: String
)
