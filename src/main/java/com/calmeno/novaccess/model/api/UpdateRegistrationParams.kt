/*
 * Pairs a required Registration with three optional tokens, each sent under its own snake_case
 * JSON key.
 */
package com.calmeno.novaccess.model.api

import com.google.gson.annotations.SerializedName

data class UpdateRegistrationParams(
    @SerializedName("registration_token")
    val registrationToken: String? = null,

    @SerializedName("activation_token")
    val activationToken: String? = null,

    @SerializedName("invitation_token")
    val invitationToken: String? = null,

    val registration: Registration
)
