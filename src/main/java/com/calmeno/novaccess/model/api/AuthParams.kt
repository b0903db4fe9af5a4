/*
 * Holds the body of a token request; Gson writes grant type, client id and client secret under
 * snake_case keys.
 */
package com.calmeno.novaccess.model.api

import com.calmeno.novaccess.utils.OAuthMode
import com.google.gson.annotations.SerializedName

/**
 * Grant type defaults to OAuthMode.USER.
 */
data class AuthParams(
    @SerializedName("grant_type") val grantType: String = OAuthMode.USER,
    @SerializedName("client_id") val clientId: String = "YOUR_CLIENT_ID",
    @SerializedName("client_secret") val clientSecret: String = "YOUR_CLIENT_SECRET",
    val username: String = "",
    val password: String = ""
)
