/*
 * Carries an optional phone number and an optional registration token, with Gson mapping them to
 * snake_case JSON keys.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class Confirmation(@SerializedName("mobile_phone_number")
                             val phone: String? = null,
                             @SerializedName("registration_token")
                        val registrationToken: String? = null)
